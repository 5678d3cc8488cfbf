/*
 * Loads a native library from a file path and declares one native method.
 */
package com.syvodor.push.tool;

import android.content.Context;

public class Jni {
	
	/**
	 * Returns false instead of throwing when linking fails.
	 */
	public static boolean loadLibrary(String path) {
		try {
			Logger.info("Log", "path的值------->"+path);
			System.load(path);
			return true;
		} catch (UnsatisfiedLinkError e) {
			Logger.info("Log", "加载path的时候报错");
			return false;
		}
	}
	
	public native boolean create(Context c, String path, String key, int type);
}
