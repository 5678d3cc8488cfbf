/*
 * Applies PSetActivity's selected ringtone to every contact marked imported, on a background
 * thread behind the spinner dialog. Afterwards it either finishes the activity with a success
 * toast or asks the user to choose contacts.
 */
package com.galvivex.amour.ringtone.ui;

import android.os.AsyncTask;

import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.LocalRingtoneInfo;

final class SetRingtoneTask extends AsyncTask {
    final PSetActivity activity;
    /**
     * Records whether any contact was marked, which decides the outcome in onPostExecute.
     */
    boolean hasSelected = false;
    String ringtoneUri = null;

    SetRingtoneTask(PSetActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params) {
        for (int i = 0; i < this.activity.contactItems.size(); i++)
            if (((LocalRingtoneInfo) this.activity.contactItems.get(i)).isImported()) {
                this.hasSelected = true;
                // The ringtone goes into the media store only once, at the first marked contact,
                // and its uri is reused for the rest; with none marked, nothing is inserted.
                if (this.ringtoneUri == null)
                    this.ringtoneUri = RingtoneUtil.insertToMediaStore(this.activity, this.activity.selectedRingtone).toString();
                RingtoneUtil.setContactRingtone(this.activity, this.ringtoneUri, ((LocalRingtoneInfo) this.activity.contactItems.get(i)).getIndex());
            }
        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        this.activity.spinnerDialog.dismiss();
        if (this.hasSelected) {
            this.activity.showToast("设置成功！");
            this.activity.finish();
            return;
        }
        this.activity.showToast("请选择联系人后才能设置！");
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.spinnerDialog.setMessage("正在设置中，请稍等...");
        this.activity.spinnerDialog.show();
    }
}
