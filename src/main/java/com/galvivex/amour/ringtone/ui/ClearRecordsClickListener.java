package com.galvivex.amour.ringtone.ui;

import android.content.DialogInterface;

final class ClearRecordsClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ClearRecordsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // clearRecords runs before close, and the dialog is dismissed only after all clearing calls
        // return.
        activity.database.clearRecords();
        activity.database.close();
        LocalActivity.clearRecords();
        dialog.dismiss();
    }
}
