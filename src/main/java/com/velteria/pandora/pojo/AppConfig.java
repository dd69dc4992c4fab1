/*
 * Holds a single boolean app setting, isNotificationPrompted.
 */
package com.velteria.pandora.pojo;

public class AppConfig{

	public boolean isNotificationPrompted;
}
