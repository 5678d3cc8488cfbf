/*
 * Reacts to a finished file download by marking the matching ringtones in the remote list as
 * downloaded. It then relabels that row's button so it offers to set the ringtone.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.content.Context;
import android.widget.Button;

import com.galvivex.amour.download.DownloadInfo;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.receiver.FileDownloadReceiver;

final class ListDownloadReceiver extends FileDownloadReceiver
{
	final RemoteRingtoneAdapter adapter;

	ListDownloadReceiver(RemoteRingtoneAdapter _adapter)
	{
		super();
		this.adapter = _adapter;
	}

	@Override
	public final void onFileDownloaded(Context context, DownloadInfo downloadInfo)
	{
		// Every item whose name plus .mp3 equals the downloaded file name is marked, so duplicate
		// names are all updated.
		for (int i = 0; i < adapter.getCount(); i++){
			if ((((RingInfo)adapter.getItem(i)).getName() + ".mp3").equals(downloadInfo.fileName)){
				((RingInfo)adapter.getItem(i)).setDownloaded(true);
			}
		}
		Button downldButton = (Button)adapter.listView.findViewWithTag(downloadInfo.uri);
		// The button is looked up by its tag, the download URI, and is null when that row is not
		// currently in the list view.
		if (downldButton != null)
		{
			downldButton.setBackgroundResource(R.drawable.setring_button0);
			downldButton.setText("设为铃声");
		}
	}
}
