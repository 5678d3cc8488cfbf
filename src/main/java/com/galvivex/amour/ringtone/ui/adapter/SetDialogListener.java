/*
 * Handles taps on entries of the ringtone-use dialog's list. Position 3 points the item's path at
 * its file in RingtoneUtil.RINGTONE_DIR and opens PSetActivity with the item as the ringtone
 * extra. Position 4 opens CailingActivity. Both of these close the dialog; any other position is
 * ignored here and the dialog stays open.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.CailingActivity;
import com.galvivex.amour.ringtone.ui.PSetActivity;

import java.io.File;

final class SetDialogListener implements DialogInterface.OnClickListener {
    final RingtonePlayerAdapter owner;

    private final RingInfo item;

    SetDialogListener(RingtonePlayerAdapter owner, RingInfo ringInfo) {
        this.owner = owner;
        this.item = ringInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 3) {
            File newRingtoneFile = new File(RingtoneUtil.RINGTONE_DIR,
                    this.item.getName());
            item.setPath(newRingtoneFile.getPath());
            Intent intent = new Intent(this.owner.activity,
                    PSetActivity.class);
            intent.putExtra("ringtone", this.item);
            this.owner.activity.startActivity(intent);
            dialog.dismiss();
        } else if (which == 4) {
            Intent intent = new Intent(this.owner.activity,
                    CailingActivity.class);
            this.owner.activity.startActivity(intent);
            dialog.dismiss();
        }
    }
}
