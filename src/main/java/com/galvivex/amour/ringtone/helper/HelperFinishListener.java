/*
 * OK-button listener for DialogHelper's warning alert. It finishes the helper's context, which
 * must be an Activity or the cast throws ClassCastException, and it does not dismiss the dialog
 * itself.
 */
package com.galvivex.amour.ringtone.helper;

import android.app.Activity;
import android.content.DialogInterface;

final class HelperFinishListener implements DialogInterface.OnClickListener {
  final DialogHelper helper;

  HelperFinishListener(DialogHelper helper) {
    this.helper = helper;
  }

  @Override
  public void onClick(DialogInterface dialog, int i) {
    ((Activity) helper.context).finish();
  }
}
