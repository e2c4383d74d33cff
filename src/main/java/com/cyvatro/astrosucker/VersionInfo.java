/*
 * Holds the build's version number and display name as constants that other code reads.
 */
package com.cyvatro.astrosucker;

/**
 * The build's version, which utils/Version reads by reflection for the menu footer and the log.
 */
final class VersionInfo {
	static final int versionCode = 1;
	static final String versionName = "1.0";
}
