/*
 * Closes the dialog when its cancel button is clicked and leaves the ringtone and the list as they
 * are.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final RingtonePlayerAdapter owner;

    DismissDialogListener(RingtonePlayerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
