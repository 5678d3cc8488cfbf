/*
 * Holds one ringtone download: a type code, source url, target File, a path string and the
 * RingInfo it belongs to. All of them are set only in the constructor, since there are no setters,
 * and toJson flattens the task and its RingInfo into one JSON string.
 */
package com.galvivex.amour.download.util;

import com.galvivex.amour.ringtone.model.RingInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadTask {

	protected int type;
	protected String url;
	protected File file;
	protected String path;
	protected RingInfo ringInfo;

	public DownloadTask(int type, String url, File file, String path,
			RingInfo ringInfo) {
		this.type = type;
		this.url = url;
		this.file = file;
		this.path = path;
		this.ringInfo = ringInfo;
	}

	public final String getPath() {
		return path;
	}

	public final String getUrl() {
		return url;
	}

	public final File getFile() {
		return file;
	}

	/**
	 * getPath, getDownloadPath, getSavePath and getLocalPath all return the same path field; file
	 * is stored separately and is not derived from path.
	 */
	public final String getDownloadPath() {
		return path;
	}

	public final String getSavePath() {
		return path;
	}

	public final String getLocalPath() {
		return path;
	}

	/**
	 * ringInfo must be non-null, since every key after url is read from it. A JSONException is
	 * only printed, so the returned string then holds just the keys put before the failure.
	 */
	public final String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("type", type);
			object.put("url", url);
			object.put("name", ringInfo.getName());
			object.put("id", ringInfo.getId());
			object.put("cate", ringInfo.getCate());
			object.put("count", ringInfo.getDownloadCount());
			object.put("size", ringInfo.getSize());
			object.put("link", ringInfo.getLink());
			object.put("isAlarm", ringInfo.isAlarm());
			object.put("isNotification", ringInfo.isNotification());
			object.put("isRingtone", ringInfo.isRingtone());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

}
