/*
 * Gathers dialog and toast helpers around one Context: an exit confirmation, a non-cancelable
 * warning whose OK button finishes the activity, an update check, a long toast and an
 * external-storage check. Only isExternalStorageReady reaches showAlert, and HelperFinishListener
 * casts the stored context to Activity, so that path works only when the helper was built with an
 * Activity.
 */
package com.galvivex.amour.ringtone.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.widget.AlertDialogBuilder;

public final class DialogHelper {
  /**
   * Package-private so that HelperFinishListener can read it when finishing.
   */
  Context context;

  public DialogHelper(Context context) {
    this.context = context;
  }

  /**
   * Static and independent of any helper instance; the message embeds the app name from
   * R.string.ly_name, confirming finishes the activity and cancelling only dismisses the dialog.
   */
  public static void showExitDialog(Activity context) {
    AlertDialogBuilder b = new AlertDialogBuilder(context);
    b.setTitle("提示");
    b.setMessage("确定要退出" + context.getResources().getString(R.string.ly_name) + "吗?");
    b.setPositiveButton("确定", new ActivityFinishListener(context));
    b.setNegativeButton("取消", new DismissListener());
    b.show();
  }

  private void showAlert(CharSequence msg) {
    // Not cancelable, so back cannot dismiss it; the only way out is OK, which finishes the
    // activity.
    new AlertDialog.Builder(context)
        .setTitle(
            context.getResources().getText(R.string.dialog_helper_warning))
        .setMessage(msg)
        .setPositiveButton(R.string.dialog_helper_ok,
            new HelperFinishListener(this)).setCancelable(false).show();
  }

  /**
   * notify and ctx are passed through to UpdateCallback unchanged.
   */
  public final void checkForUpdate(final Activity ctx, final boolean notify) {
    // The call itself uses the helper's own context and its application context, not ctx.
    android.ad.e.a(context.getApplicationContext()).a(context, new UpdateCallback(this, notify, ctx));
  }

  public final void showToast(String msg) {
    Toast t = Toast.makeText(context, msg, Toast.LENGTH_LONG);
    t.show();
  }

  /**
   * Returns true only for MEDIA_MOUNTED. Read-only, shared over USB and any other state each show
   * their own warning and return false.
   */
  public final boolean isExternalStorageReady() {
    boolean ready = false;
    String state = Environment.getExternalStorageState();
    if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
      showAlert(context.getResources().getText(
          R.string.dialog_helper_ext_no_writable));
    } else if (state.equals(Environment.MEDIA_SHARED)) {
      showAlert(context.getResources().getText(
          R.string.dialog_helper_ext_not_ready));
    } else if (!state.equals(Environment.MEDIA_MOUNTED)) {
      showAlert(context.getResources().getText(
          R.string.dialog_helper_ext_not_mounted));
    } else {
      ready = true;
    }
    return ready;
  }
}
