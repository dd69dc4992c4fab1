/*
 * Pairs an endpoint string with an HTTP method; toString joins the trimmed endpoint, a pipe and
 * the method name.
 */
package com.velteria.pandora.pojo;

public class Accessibility{
	public String endpoint;
	public Method method;
	public String operation_id;

	public enum Method{
		GET, POST, PUT, PATCH, DELETE, HEAD, OPTIONS
	}

	@Override
	public String toString()
	{
		return endpoint.trim() + "|" + method.toString();
	}
}
