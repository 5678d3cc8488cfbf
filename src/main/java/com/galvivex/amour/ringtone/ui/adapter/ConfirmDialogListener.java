/*
 * Handles the confirm button of the ringtone-use dialog that MoreClickListener opens. It copies
 * the three checkbox states from the owner's ChoiceAdapter onto the RingInfo. If at least one is
 * set and a file named after the ringtone exists in RingtoneUtil.RINGTONE_DIR, it registers the
 * file, reloads the system defaults, shows a toast built from the chosen uses and refreshes the
 * list.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;

import java.io.File;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final RingtonePlayerAdapter owner;
    private final RingInfo item;

    ConfirmDialogListener(RingtonePlayerAdapter owner, RingInfo ringInfo) {
        this.owner = owner;
        this.item = ringInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // choice positions: 0 ringtone, 1 notification, 2 alarm
        this.item.setRingtone(
                ((Boolean) this.owner.choiceAdapter.checkedStates.get(0))
                .booleanValue());
        this.item.setNotification(
                ((Boolean) this.owner.choiceAdapter.checkedStates.get(1))
                .booleanValue());
        this.item.setAlarm(
                ((Boolean) this.owner.choiceAdapter.checkedStates.get(2))
                .booleanValue());
        // The item's flags are already overwritten above, so confirming with nothing checked still
        // leaves all three false on the item; only the registration is skipped.
        if (!((Boolean) this.owner.choiceAdapter.checkedStates
                .get(0))
                .booleanValue()
                && !((Boolean) this.owner.choiceAdapter.checkedStates
                        .get(1))
                        .booleanValue()
                && !((Boolean) this.owner.choiceAdapter.checkedStates
                        .get(2))
                        .booleanValue()) {
            this.owner.showToast("您没有选择该铃声的用途");
        } else {
            File newRingtoneFile = new File(RingtoneUtil.RINGTONE_DIR,
                    this.item.getName());
            // The path is set on the item before the existence check, so it changes even when no
            // file is found.
            this.item.setPath(newRingtoneFile.getPath());
            // When the file is missing, nothing is registered and no message is shown, but the
            // dialog is still dismissed below.
            if (newRingtoneFile.exists()) {
                RingtoneUtil.registerRingtone(this.owner.activity,
                        this.item);
                // Reloading the defaults before notifyDataSetChanged lets getView compare row
                // names against the new ringtone, notification and alarm file names.
                this.owner.loadDefaultRingtones();
                Toast.makeText(
                        this.owner.activity,
                        "已设置为"
                                + (item.isAlarm() ? "“闹钟”" : "")
                                + (item.isRingtone() ? "”来电“" : "")
                                + (item.isNotification() ? "”信息“" : "")
                                + "铃声",
                        Toast.LENGTH_SHORT).show();
                this.owner.notifyDataSetChanged();
            }
        }
        dialog.dismiss();
    }
}
