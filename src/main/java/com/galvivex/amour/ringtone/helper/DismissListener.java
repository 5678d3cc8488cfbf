/*
 * Button listener that only dismisses its dialog; the exit dialog uses it for cancel.
 */
package com.galvivex.amour.ringtone.helper;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int i) {
    dialog.dismiss();
  }
}
