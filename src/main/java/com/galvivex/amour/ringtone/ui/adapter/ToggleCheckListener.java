/*
 * Flips the given checkbox on each click. The state always changes, so any checked-change listener
 * on the box fires.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

final class ToggleCheckListener implements View.OnClickListener {
    private final CheckBox checkBox;
    final ChoiceAdapter owner;

    ToggleCheckListener(ChoiceAdapter owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        this.checkBox.setChecked(!this.checkBox.isChecked());
    }

}
