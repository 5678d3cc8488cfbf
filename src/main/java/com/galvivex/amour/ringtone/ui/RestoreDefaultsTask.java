/*
 * Resets every contact in PSetActivity's adapter that has its own ringtone back to the system
 * ringtone on a background thread. A spinner dialog is shown from onPreExecute until onPostExecute
 * refreshes the list and shows a toast.
 */
package com.galvivex.amour.ringtone.ui;

import android.os.AsyncTask;

import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.LocalRingtoneInfo;

final class RestoreDefaultsTask extends AsyncTask {
    final PSetActivity activity;

    RestoreDefaultsTask(PSetActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params) {
        // Cleared up front since the loop below resets every contact that had one.
        this.activity.hasCustomRingtones = false;
        for (int i = 0; i < this.activity.contactAdapter.getCount(); i++)
            if (!((LocalRingtoneInfo) this.activity.contactAdapter.getItem(i)).isChecked()) {
                ((LocalRingtoneInfo) this.activity.contactAdapter.getItem(i)).setArtist(this.activity.currentRingtoneName);
                ((LocalRingtoneInfo) this.activity.contactAdapter.getItem(i)).setChecked(true);
                // Only unchecked items, those that had their own ringtone when loaded, are
                // written, and the model changes before the system call.
                RingtoneUtil.setContactRingtone(this.activity, this.activity.systemRingtoneUri, ((LocalRingtoneInfo) this.activity.contactAdapter.getItem(i)).getIndex());
            }
        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        this.activity.spinnerDialog.dismiss();
        this.activity.contactAdapter.notifyDataSetChanged();
        this.activity.showToast("已全部恢复默认铃声！");
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.spinnerDialog.setMessage("正在恢复中，请稍等...");
        this.activity.spinnerDialog.show();
    }
}
