/*
 * Sends HTTP requests with the Apache client and returns the response body as text, or null when
 * the request fails. httpPost is static and form-encodes a map of fields; httpGet is an instance
 * method, synchronized on its object, that sets 30 s timeouts and reads the body line by line.
 */
package com.syvodor.push.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
	/**
	 * The cast expects String keys and values. Any other type throws ClassCastException in this
	 * loop, which sits outside the try, so the exception reaches the caller. Only status 200
	 * returns the body; any other status or any exception gives null.
	 */
	public static String httpPost(String urlStr, Map params)
	{
		HttpPost method = new HttpPost( urlStr);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		for(Map.Entry<String,String> en : ((Set<Map.Entry<String,String>>)params.entrySet())) {
			NameValuePair nvp = new BasicNameValuePair(en.getKey(), en.getValue());
			
			nvps.add(nvp);
		}

		try {
			// The body is sent as application/x-www-form-urlencoded in UTF-8.
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nvps,HTTP.UTF_8);
			method.setEntity(formEntity);
		
			DefaultHttpClient client = new DefaultHttpClient();
			
			HttpResponse response = client.execute(method);
			
			if(response.getStatusLine().getStatusCode() == 200)
			{
				return EntityUtils.toString(response.getEntity());
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return null;
	}

 	public synchronized final String httpGet(
			String urlStr){
		BufferedReader reader = null;
		String data = null;
		// new URI rejects spaces, so each space is replaced with '-'; "a b" becomes "a-b".
		urlStr = urlStr.replace(" ", "-");
	 	Logger.error("Log", "请求地址---------------->"+urlStr);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
		
			HttpParams params = httpClient.getParams();
		
			// 30 * 1000 ms applies both to connecting and to waiting on socket reads.
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
		
			HttpConnectionParams.setSoTimeout(params, 30 * 1000);
		
			HttpGet httpGet = new HttpGet();
		
			httpGet.setURI(new URI(urlStr));
		
			// The body is read whatever the status code is.
			HttpResponse httpResponse = httpClient.execute(httpGet);
		
			reader = new BufferedReader(new InputStreamReader(
				httpResponse.getEntity().getContent()));
		
			StringBuffer strBuffer = new StringBuffer("");
			String line = null;
			// readLine drops line breaks, so a multi-line body comes back joined into one line.
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
			}
		
			data = strBuffer.toString();
		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		// data stays null when any exception was thrown before it was set.
		return data;
	}
}
