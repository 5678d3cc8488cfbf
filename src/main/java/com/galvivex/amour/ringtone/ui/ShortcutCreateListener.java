/*
 * Dialog confirm handler that asks the launcher, through its install-shortcut broadcast, to add a
 * home-screen icon that opens WelcomeActivity. It then records in preferences that the shortcut
 * was made and closes the dialog.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvivex.amour.ringtone.R;

final class ShortcutCreateListener implements DialogInterface.OnClickListener{
    final MainActivity activity;

    ShortcutCreateListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        // A duplicate value of false asks the launcher not to add a second icon with the same
        // name.
        shortcut.putExtra("duplicate", false);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(activity, WelcomeActivity.class);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
        activity.sendBroadcast(shortcut);
        // commit writes synchronously, so the flag is stored before the dialog goes away.
        activity.preferences.edit().putBoolean("shortcut", true).commit();
        dialog.dismiss();
    }
}
