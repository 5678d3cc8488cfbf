// Stand-in for the feedback SDK's feedback screen: a dialog with a text field; send logs the text.
package com.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

public final class b_2 {
	public static void a(Activity activity) {
		final EditText text = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("意见反馈").setView(text)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i("feedback", "sent: " + text.getText());
					}
				}).show();
	}
}
