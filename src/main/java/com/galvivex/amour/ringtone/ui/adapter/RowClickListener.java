/*
 * Toggles preview playback when a ringtone row is tapped. Tapping the row that is playing or
 * preparing stops it, and any other tap starts asynchronous playback through RingtonePlayer. The
 * adapter serves as the player's completion, error and prepared listener, and holds playingTitle,
 * playerState and pendingRingtone as the shared playback state.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.view.View;

import com.galvivex.amour.ringtone.RingtonePlayer;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;

import java.io.IOException;

final class RowClickListener implements View.OnClickListener
{
    final RemoteRingtoneAdapter adapter;

	private final RingInfo ringtone;
	
	RowClickListener(RemoteRingtoneAdapter _adapter, RingInfo _ringtone) {
		this.adapter = _adapter;
		this.ringtone = _ringtone;
	}
	
	@Override
	public final void onClick(View view) {
		if (this.ringtone.getName().equals(this.adapter.playingTitle))
		{
            // 2: playing, 1: preparing
            if ((adapter.playerState.getIndex() == 2) || 
            		(adapter.playerState.getIndex() == 1)){
            	adapter.stopPlayback();
            	adapter.playingTitle = null;
            	adapter.notifyDataSetChanged();
				return;
			}
		     else
			  adapter.playingTitle = this.ringtone.getName();
		}
		else {
			adapter.playingTitle = this.ringtone.getName();
		}
		// The list is refreshed before playback starts, so rows can show the new playingTitle.
		adapter.notifyDataSetChanged();
		// Whatever the adapter is playing is stopped before the new source is set.
		adapter.stopPlayback();
		// State 1 marks preparing until the adapter's prepared callback runs.
		adapter.playerState.setIndex(1);
		adapter.player = RingtonePlayer.getInstance();
		adapter.player.setOnCompletionListener(adapter);
		adapter.player.setOnErrorListener(adapter);
		// Listeners are set before prepareAsync, so the prepared callback reaches the adapter.
		adapter.player.setOnPreparedListener(adapter);
		adapter.pendingRingtone = ringtone;
		try
		{
			// A downloaded ringtone plays from its local mp3; otherwise it streams from its link.
			if (this.ringtone.isDownloaded())
				adapter.player.setDataSource(RingtoneUtil.getRingtoneDirPath() + this.ringtone.getName() + ".mp3");
			else
				adapter.player.setDataSource(this.ringtone.getLink());
			adapter.player.prepareAsync();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
