/*
 * Dialog button listener that finishes the given activity and then dismisses the dialog;
 * DialogHelper uses it for the exit dialog's confirm button.
 */
package com.galvivex.amour.ringtone.helper;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityFinishListener implements DialogInterface.OnClickListener {
  private final Activity activity;

  ActivityFinishListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int i) {
    activity.finish();
    dialog.dismiss();
  }
}
