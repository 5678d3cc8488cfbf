/*
 * AlertDialog.Builder whose setup method applies the app's default title and launcher icon; the
 * constructor does not call setup, so callers must call it before building.
 */
package com.galvivex.amour.ringtone.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.galvivex.amour.ringtone.R;

public class AlertDialogBuilder extends AlertDialog.Builder {

	public AlertDialogBuilder(Context context) {
		super(context);
	}

	// The app's plain defaults for dialogs that set no title of their own.
	public final void setup() {
		setTitle("提示");
		setIcon(R.drawable.ic_launcher);
	}
}
