/*
 * Turns a successful download into a saved ringtone record. onDownloadCompleted ignores null or
 * unsuccessful info, rebuilds a RingInfo from the JSON extras and the final file path, stores it,
 * and may register it as a system sound. Only after that does it hand the info to the subclass.
 */
package com.galvivex.amour.ringtone.ui.receiver;

import android.content.Context;

import com.galvivex.amour.download.DownloadInfo;
import com.galvivex.amour.download.DownloadStatus;
import com.galvivex.amour.download.util.DownloadReceiver;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtonedb.RingtoneDatabase;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A finished ring download is recorded in the download table; a task of type other than 0 (see
 * DownloadTask.toJson in the extras) also becomes the default ringtone, notification and/or alarm
 * its flags ask for. Subclasses then get onFileDownloaded.
 */
public abstract class FileDownloadReceiver extends DownloadReceiver {

	public abstract void onFileDownloaded(Context context, DownloadInfo info);

	@Override
	public final void onDownloadCompleted(Context context, DownloadInfo info) {
		if (info == null || !DownloadStatus.isSuccess(info.status))
			return;
		try {
			// id and name are required: if either is missing, a JSONException skips the save but
			// onFileDownloaded is still called.
			JSONObject extras = new JSONObject(info.extras);
			RingInfo ring = new RingInfo();
			ring.setId(extras.getInt("id"));
			ring.setName(extras.getString("name"));
			// Optional fields fall back to null, or to false for the flags, when they are absent.
			ring.setCate(extras.optString("cate", null));
			ring.setDownloadCount(extras.optString("count", null));
			ring.setSize(extras.optString("size", null));
			ring.setLink(extras.optString("link", null));
			ring.setRingtone(extras.optBoolean("isRingtone"));
			ring.setNotification(extras.optBoolean("isNotification"));
			ring.setAlarm(extras.optBoolean("isAlarm"));
			// The path comes from the finished row rather than from the extras, so it reflects the
			// name that was actually written.
			ring.setPath(new File(info.filePath, info.fileName).getPath());
			ring.setDownloaded(true);
			RingtoneDatabase database = new RingtoneDatabase(context);
			database.addDownload(ring);
			database.close();
			if (extras.optInt("type") != 0)
				RingtoneUtil.registerRingtone(context, ring);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFileDownloaded(context, info);
	}
}
