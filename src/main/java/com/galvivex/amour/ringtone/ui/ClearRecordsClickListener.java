package com.galvivex.amour.ringtone.ui;

import android.content.DialogInterface;

final class ClearRecordsClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ClearRecordsClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // clearRecords runs before close, and the dialog is dismissed only after all clearing calls
        // return.
        activity.bannerHelper.clearRecords();
        activity.bannerHelper.close();
        LocalActivity.clearRecords();
        paramDialogInterface.dismiss();
    }
}
