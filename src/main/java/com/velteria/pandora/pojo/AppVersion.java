/*
 * Compares the running version code with a required and a recommended version. An update is
 * available when either is higher, and mandatory only when the required one is.
 */
package com.velteria.pandora.pojo;

public class AppVersion{

	public Version required;
	public Version recommended;

	public class Version{
		public int version_code;
		public String version_name;
		public String date_time;
		public String description;
		public String link;

	}

	public boolean isNewerVersionAvailable(int currentVersion)
	{
		// For example, current 5, required 4 and recommended 6 give true here but false from
		// isMandatory.
		return required.version_code > currentVersion || recommended.version_code > currentVersion;
	}

	public boolean isMandatory(int currentVersion)
	{
		return required.version_code > currentVersion;
	}

}
