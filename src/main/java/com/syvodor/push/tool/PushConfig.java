/*
 * Holds process-wide push settings in static fields that PushClient and ServiceData read and
 * change. These are serviceState, flags for logging, auto-reconnect and connect state, the push
 * URL list and a cached message prefix.
 */
package com.syvodor.push.tool;

import android.content.Context;

import com.syvodor.push.model.PushStateHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class PushConfig {
	
	public static String mainClientAction = "com.syvodor.push.MAINCLIENT";
	public static String assistantClientAction = "com.syvodor.push.ASSISTANTCLIENT";
	
	public static PushStateHandler serviceState = null;

	public static boolean running = false;
	/**
	 * doConnect sets this back to true whenever it finishes.
	 */
	public static boolean connectIdle = true;

	/**
	 * 调试日志
	 */
	public static boolean logEnabled = true;

	/**
	 * 自动重连
	 */
	public static boolean autoReconnect = true;
	
	
	
	/**
	 * 推送地址列表
	 */
	private static List urlList = null;
	
	
	private static String cachedMessagePrefix;
	
	
	static {
		urlList = new ArrayList();
		urlList.add("http://test.push.example:225/push/");
	}
	
	
	/**
	 * @summary
	 * 随机返回推送地址列表中的一个
	 * @return
	 * 推送地址
	 */
	public static String randomUrl()
	{
		Random r = new Random();
		// The pick is uniform; with the single entry from the static block, it always returns that
		// URL.
		int index = r.nextInt(urlList.size());
		
		return (String) urlList.get(index);
	}

	/**
	 * @summary
	 * 获得消息前缀,用于消息分发
	 * @param c
	 * 上下文
	 * @return
	 * 消息前缀
	 */
	public static String getMessagePrefix(Context c)
	{
		// The prefix is built once and cached, so later calls return it even if the appkey or the
		// Context differ.
		if(null == cachedMessagePrefix || cachedMessagePrefix.length() <= 0)
		{
			cachedMessagePrefix = "com.syvodor.push.message.";
			// Example: appkey "abc" gives "com.syvodor.push.message.abc"; a null appkey appends
			// the text "null".
			cachedMessagePrefix = new StringBuilder("com.syvodor.push.message.").append(PushUtil.getMetaData(c.getApplicationContext(),"appkey")).toString();
		}
		
		return cachedMessagePrefix;
	}
}
