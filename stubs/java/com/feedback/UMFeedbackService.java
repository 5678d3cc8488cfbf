// Stand-in for the feedback SDK's service: there is no feedback server, so no replies come.
package com.feedback;

import android.content.Context;
import android.util.Log;

public final class UMFeedbackService {
	public static void enableNewReplyNotification(Context context, NotificationType type) {
		Log.i("feedback", "reply notification: " + type);
	}
}
