package com.galvivex.amour.ringtone.ui;

import android.view.View;

final class BatchModeClickListener implements View.OnClickListener{
    final MainActivity activity;

    BatchModeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The button's label decides its role. With the clear-records label it asks to clear
        // the records instead of toggling.
        if (MainActivity.sureButton.getText().toString().equals("清除记录")) {
            activity.showClearRecordsDialog();
            return;
        }
        // Toggles selection mode. Any value other than 1 switches it to 1.
        if (LocalActivity.getSelectionMode() == 1) {
            LocalActivity.setSelectionMode(0);
            MainActivity.sureButton.setText("批量模式");
            return;
        }
        LocalActivity.setSelectionMode(1);
        MainActivity.sureButton.setText("取消");
    }
}
