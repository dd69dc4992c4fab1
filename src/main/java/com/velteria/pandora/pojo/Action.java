/*
 * Holds an integer id together with a title id and an icon resource id.
 */
package com.velteria.pandora.pojo;

public class Action{

	public int id;
	public int titleId;
	public int iconResId;

	public Action(int id, int titleId, int iconResId)
	{
		this.id = id;
		this.titleId = titleId;
		this.iconResId = iconResId;
	}
}
