/*
 * Writes a checkbox change onto the LocalRingtoneInfo at the position held in the box's tag,
 * marking it imported or not. It then refreshes the list so every row rebinds.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.widget.CompoundButton;

import com.galvivex.amour.ringtone.model.LocalRingtoneInfo;

final class RingtoneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RingtoneListAdapter owner;

    RingtoneCheckedListener(RingtoneListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (Integer) buttonView.getTag();
        LocalRingtoneInfo radio = this.owner.getItem(position);
        radio.setImported(isChecked);
        this.owner.notifyDataSetChanged();
    }
}
