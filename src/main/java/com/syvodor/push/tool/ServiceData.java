/*
 * Stores small values for the push service in two places. One is a JSON object of string values in
 * the private file serviceData.temp, read and rewritten whole through LocalFileReader and
 * LocalFileWriter. The other is booleans in the "App_Info" SharedPreferences. isMainProcess
 * prefers PushConfig.serviceState and falls back to the stored "ismain" value.
 */
package com.syvodor.push.tool;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务窗口数据
 */
public final class ServiceData {
	
	/**
	 * Reads a static int field by reflection; the "" argument is ignored for static fields. Any
	 * failure, such as a missing class or field, is printed and gives 0.
	 */
	public static int getStaticInt(String className, String valueName) {
		int value = 0;
		
		try {
			value = Class.forName(className).getDeclaredField(valueName)
					.getInt("");
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return value;
	}

	/**
	 * 获取数据
	 * @param c 窗口句柄
	 * @param key 键名
	 * @return 对应数据
	 */
	public static String getServiceData(Context c, String key) {
		String result = null;
		String content = new LocalFileReader(c, "serviceData.temp")
				.readContent();
		
		Logger.info("Log", "Tool--------143--------->"+content);
		
		// A missing file, an empty file or the text "null" all give null.
		if ((content == null) || (content.equals("null")) || (content.length() <= 0)) {
			return null;
		}
		
		try {
			JSONObject jsonObj = new JSONObject(content);
			
			// An absent key or a JSON null gives null, and content that is not a JSON object
			// prints the error and also gives null.
			if (jsonObj.isNull(key)) {
				
				return result;
			}
			
			result = jsonObj.getString(key);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * 设置数据
	 * @param c 窗口句柄
	 * @param data 数据
	 * @param key  键名
	 */
	public static void putServiceData(Context c, String key, String data) {
		JSONObject jsonObj = null;
		String content = new LocalFileReader(c, "serviceData.temp")
				.readContent();
		
		if (content == null) {
			jsonObj = new JSONObject();
		}
		else {
			try {
				jsonObj = new JSONObject(content);
			}
			catch (JSONException e) {
				// Unparsable content is replaced by a new object, so the write below drops the old
				// content.
				jsonObj = new JSONObject();
			}
		}
		
		try {
			// Both null empties the file. A null data removes only key. Otherwise key is set to
			// data and the whole object is written back.
			if ((data == null) && (key == null)) {
				new LocalFileWriter(c, "serviceData.temp").write("");
			}
			else {
				if (data == null) {
					jsonObj.remove(key);
				}
				else {
					jsonObj.put(key, data);
				}
				
				String result = jsonObj.toString();
				
				new LocalFileWriter(c, "serviceData.temp")
						.write(result);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入一个新的属性
	 * @param c 窗口句柄
	 * @param key 键名
	 * @param value 值
	 */
	public static void putPreference(Context c, String key, boolean value) {
		SharedPreferences.Editor editor = c.getSharedPreferences("App_Info", Context.MODE_PRIVATE).edit();
		
		editor.putBoolean(key, value);
		
		// commit writes synchronously, and its success result is ignored.
		editor.commit();
	}
	
	/**
	 * 检测当前进程是否为主进程
	 * @param c
	 * 上下文
	 * @return
	 * 是主进程则返回true 否则返回false
	 */
	public static boolean isMainProcess(Context c)
	{
		String content;
		String ismainStr;
		
		ismainStr = null;
		
		if(PushConfig.serviceState != null)
		{
			return PushConfig.serviceState.isMainProcess();
		}
		
		content = new LocalFileReader(c,"serviceData.temp").readContent();
		ismainStr = ServiceData.getServiceData(c,"ismain");
		
		// Only a stored "ismain" of exactly "1" counts as the main process.
		if(null == content || content.equals("null") || content.length() <= 0 || null == ismainStr || !ismainStr.equals("1"))
		{
			return false;
		}
		
		return true;
	}

	/**
	 * 取得属性
	 * @param c
	 *     窗口句柄
	 * @param key
	 *     键名
	 * @return
	 *     属性值
	 */
	public static boolean getPreference(Context c, String key) {
		SharedPreferences prefs = c.getSharedPreferences("App_Info", Context.MODE_PRIVATE);
		// An unset key reads as false.
		return prefs.getBoolean(key, false);
	}
}
