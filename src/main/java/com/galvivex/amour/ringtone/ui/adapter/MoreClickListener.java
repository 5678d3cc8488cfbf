/*
 * Opens the per-ringtone dialog when a row's action button is clicked. The dialog shows a choice
 * list backed by a new ChoiceAdapter and has confirm and cancel buttons.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.view.View;

import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.widget.AlertDialogBuilder;

final class MoreClickListener implements View.OnClickListener {
    private final RingInfo item;
    final RingtonePlayerAdapter owner;

    MoreClickListener(RingtonePlayerAdapter owner, RingInfo ringInfo) {
        this.owner = owner;
        this.item = ringInfo;
    }

    @Override
    public void onClick(View v) {

        AlertDialogBuilder builder = new AlertDialogBuilder(
                this.owner.activity);
        builder.setTitle(this.item.getName());
        // The adapter is stored on the owner because ConfirmDialogListener reads its
        // checkedStates. Each click replaces it, so only the latest dialog's states are read.
        this.owner.choiceAdapter = new ChoiceAdapter(
                this.owner.activity, this.item);
        // Taps on list entries go to SetDialogListener, which acts only on positions 3 and 4.
        builder.setAdapter(this.owner.choiceAdapter, new SetDialogListener(this.owner, this.item));
        builder.setPositiveButton("确定", new ConfirmDialogListener(this.owner, this.item));
        builder.setNegativeButton("取消", new DismissDialogListener(this.owner));
        builder.show();
    }

}
