/*
 * Handles a tap on a ringtone row. In delete mode it toggles the row's selection. Otherwise it
 * stops any playback, then either clears the playing row, when the tapped row is already the
 * playing one, or starts preparing the tapped ringtone's file with the adapter as the player's
 * listener.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.view.View;

import com.galvivex.amour.ringtone.RingtonePlayer;
import com.galvivex.amour.ringtone.model.RingInfo;

import java.io.IOException;

final class PlayClickListener implements View.OnClickListener {
    private final RingInfo item;
    final RingtonePlayerAdapter owner;

    PlayClickListener(RingtonePlayerAdapter owner, RingInfo ringInfo) {
        this.owner = owner;
        this.item = ringInfo;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.mode == 1) {
            this.item.setSelected(!this.item.isSelected());
            this.owner.notifyDataSetChanged();
        } else {
            this.owner.stopPlayback();
            // Rows are compared by name. A second tap on the playing row, or on a finished row
            // whose name is still in playingName, only stops playback.
            if (this.item.getName().equals(this.owner.playingName)) {
                this.owner.playingName = null;
                this.owner.notifyDataSetChanged();
            } else {
                this.owner.playingName = this.item.getName();
                this.owner.notifyDataSetChanged();
                // State 1 makes getView draw the loading icon until onPrepared moves the state to
                // 2.
                this.owner.playbackState.setIndex(1);
                this.owner.player = RingtonePlayer.getInstance();
                this.owner.player.setOnCompletionListener(this.owner);
                this.owner.player.setOnErrorListener(this.owner);
                this.owner.player.setOnPreparedListener(this.owner);
                try {
                    this.owner.player.setDataSource(this.item.getPath());
                    // prepareAsync returns at once; playback starts later in the owner's
                    // onPrepared.
                    this.owner.player.prepareAsync();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
