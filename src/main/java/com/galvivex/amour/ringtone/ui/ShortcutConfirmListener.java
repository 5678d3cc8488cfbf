/*
 * Dialog button listener that saves the "shortcut" preference as true with a synchronous commit,
 * then dismisses the dialog.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.DialogInterface;

final class ShortcutConfirmListener implements DialogInterface.OnClickListener{
    final MainActivity activity;

    ShortcutConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.preferences.edit().putBoolean("shortcut", true).commit();
        dialog.dismiss();
    }
}
