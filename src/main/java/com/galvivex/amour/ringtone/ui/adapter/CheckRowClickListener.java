/*
 * Flips the given checkbox on each row click, so a tap anywhere on the row acts like a tap on the
 * box and fires the checked-change listener the box carries.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

final class CheckRowClickListener implements View.OnClickListener {
    private final CheckBox checkBox;
    final RingtoneListAdapter owner;

    CheckRowClickListener(RingtoneListAdapter owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        this.checkBox.setChecked(!this.checkBox.isChecked());
    }
}
