/*
 * Runs the set action of one local ringtone row. It passes the adapter's context, its fixed
 * defaultUri and the item's index to RingtoneUtil.setContactRingtone. It then marks the item
 * checked, which hides the action, and stores selectedUri in the artist field that the refreshed
 * row displays.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.view.View;

import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.LocalRingtoneInfo;

final class SetRingtoneClickListener implements View.OnClickListener {
    private final LocalRingtoneInfo item;
    final RingtoneListAdapter owner;

    SetRingtoneClickListener(RingtoneListAdapter owner,
            LocalRingtoneInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        RingtoneUtil.setContactRingtone(this.owner.context,
                this.owner.defaultUri, item.getIndex());
        item.setChecked(true);
        item.setArtist(this.owner.selectedUri);
        this.owner.notifyDataSetChanged();
    }
}
