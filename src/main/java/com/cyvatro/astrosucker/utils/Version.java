/*
 * Reads the static versionCode and versionName fields of VersionInfo by reflection, so the code
 * still runs when that class is absent.
 */
package com.cyvatro.astrosucker.utils;

import java.lang.reflect.Field;

public class Version
{

	/**
	 * Returns -1 if the class or field is missing or the value is not an int. A value of zero or
	 * below becomes 0.
	 */
	public static int getVersionCode()
	{
		int versionCode = -1;
		try
		{
			Class c = Class.forName("com.cyvatro.astrosucker.VersionInfo");
			Field field = c.getDeclaredField("versionCode");
			field.setAccessible(true);
			versionCode = (int)field.get(null);
			versionCode = versionCode > 0 ? versionCode : 0;
		}
		catch (Exception e) {} // ignore exceptions
		return versionCode;
	}

	/**
	 * A missing class or field, or a null value, leaves the fallback text in place.
	 */
	public static String getVersionName()
	{
		String versionName = "(unversioned build)";
		try
		{
			Class c = Class.forName("com.cyvatro.astrosucker.VersionInfo");
			Field field = c.getDeclaredField("versionName");
			field.setAccessible(true);
			versionName = field.get(null).toString();
			versionName = versionName.length() > 0 ? versionName : "";
		}
		catch (Exception e) {} // ignore exceptions
		return versionName;
	}

}
