/*
 * Copies a delete-mode checkbox change onto the RingInfo at the position stored in the box's tag.
 * It then refreshes the list so getView recomputes the header's selected count.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.widget.CompoundButton;

import com.galvivex.amour.ringtone.model.RingInfo;

final class PlayerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RingtonePlayerAdapter owner;

    PlayerCheckedListener(RingtonePlayerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (Integer) buttonView.getTag();
        RingInfo radio = this.owner.getItem(position);
        radio.setSelected(isChecked);
        this.owner.notifyDataSetChanged();
    }

}
