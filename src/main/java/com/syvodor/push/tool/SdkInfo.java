/*
 * Holds the SDK's version string in a public static field that is not final.
 */
package com.syvodor.push.tool;

public final class SdkInfo {
	public static String version = "1.0";
}
