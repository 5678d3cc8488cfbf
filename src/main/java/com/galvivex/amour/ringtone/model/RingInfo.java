/*
 * Serializable description of one ringtone, used for rings listed by the server and for download
 * tasks. fromJson parses the server JSON, formats the size for display, hex-decodes the file link
 * and checks the local ringtone directory for a copy that is already downloaded. The three sound
 * flags are read by DownloadTask.toJson and RingtoneUtil.registerRingtone, which uses them to
 * decide which system sounds the file becomes.
 */
package com.galvivex.amour.ringtone.model;

import android.content.Context;
import android.text.format.Formatter;

import com.galvivex.amour.ringtone.helper.HexUtil;
import com.galvivex.amour.ringtone.helper.Logger;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RingInfo implements Serializable {
  private int id;
  private String name;
  private String time;
  /**
   * Holds formatted display text, not a byte count.
   */
  private String size;
  /**
   * Holds the link decoded from the hex file field by fromJson.
   */
  private String link;
  private String cate;
  /**
   * Kept as the server's string, not parsed into a number.
   */
  private String downloadCount;
  private String path;
  private boolean selected;
  private boolean downloaded = false;
  private int state;
  private long timestamp;
  /**
   * These mark which system sounds this ring should become; all start false, and registerRingtone
   * sets a default only for the ones that are true.
   */
  private boolean ringtone = false;
  private boolean notification = false;
  private boolean alarm = false;

  /**
   * Returns null for a null response, or when id, name, size, down or file is missing; cate is
   * optional and stays null without it. Only JSONException is caught, so a NumberFormatException
   * from size or from the hex file string reaches the caller.
   */
  public static RingInfo fromJson(Context mContext, JSONObject response) {
    RingInfo ringInfo = null;

	if (response != null) {
		// Read before parsing; each fromJson call lists the ringtone directory again.
		List<String> ringtoneNames = RingtoneUtil.listRingtoneNames();
	  RingInfo parsed = new RingInfo();
	  try {
	    parsed.id = response.getInt("id");
	    parsed.name = response.getString("name");
	    // size arrives as kilobytes in a string: "512" becomes 512 * 1024 = 524288 bytes before
	    // formatting, so the stored value is locale-dependent display text.
	    parsed.size = Formatter.formatFileSize(mContext, 1024 * Long.parseLong(response.getString("size")));
	    parsed.downloadCount = response.getString("down");
	    String hexString = response.getString("file");
	    // The hex text is decoded to bytes, then to a String in the platform default charset;
	    // "6162" becomes "ab".
	    parsed.link = new String(HexUtil.hexToBytes(hexString));
	    // Marks the ring downloaded only when a file named exactly name + ".mp3", with matching
	    // case, is in the ringtone directory.
	    if (ringtoneNames.contains(parsed.name + ".mp3")) {
	    	parsed.downloaded = true;
	    }
	    if (response.has("cate")) {
	    	parsed.cate = response.getString("cate");
	    }
	    // Assigned only after every required read succeeds, so a partial object is never returned.
	    ringInfo = parsed;
	  } catch (JSONException e) {
	    e.printStackTrace();
	    Logger.log(e.getMessage());
	  }
	}
	return ringInfo;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setRingtone(boolean ringtone) {
    this.ringtone = ringtone;
  }

  public final boolean isRingtone() {
    return ringtone;
  }

  public final void setSize(String size) {
    this.size = size;
  }

  public final void setNotification(boolean notification) {
    this.notification = notification;
  }

  public final boolean isNotification() {
    return notification;
  }

  public final void setLink(String link) {
    this.link = link;
  }

  public final void setAlarm(boolean alarm) {
    this.alarm = alarm;
  }

  public final boolean isAlarm() {
    return alarm;
  }

  public final int getId() {
    return this.id;
  }

  public final void setDownloadCount(String downloadCount) {
    this.downloadCount = downloadCount;
  }

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }

  public final String getName() {
    return this.name;
  }

  public final void setCate(String cate) {
    this.cate = cate;
  }

  public final void setDownloaded(boolean downloaded) {
    this.downloaded = downloaded;
  }

  public final String getSize() {
    return this.size;
  }

  public final void setPath(String path) {
    this.path = path;
  }

  public final String getLink() {
    return this.link;
  }

  public final String getDownloadCount() {
    return this.downloadCount;
  }

  public final boolean isSelected() {
    return this.selected;
  }

  public final boolean isDownloaded() {
    return this.downloaded;
  }

  public final String getTime() {
    return this.time;
  }

  public final String getCate() {
    return this.cate;
  }

  public final String getPath() {
    return this.path;
  }

  public final long getTimestamp() {
    return this.timestamp;
  }

  @Override
  public final String toString() {
    return ("RingInfo [id=" + id + ", name=" + name + ", time=" + time + ", size=" + size + ", link=" + link + ", download_count=" + downloadCount + ", cate=" + cate + ", path=" + path + ", isSelected=" + selected + ", isDownload=" + downloaded + ", state=" + state + ", isRingtone=" + ringtone + ", isNotification=" + notification + ", isAlarm=" + alarm + "]");
  }

}
