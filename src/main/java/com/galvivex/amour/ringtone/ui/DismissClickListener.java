/*
 * Dialog button listener that dismisses the dialog and does nothing else, whichever button was
 * pressed.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener{
    final MainActivity activity;

    DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
