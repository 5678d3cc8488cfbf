// Stand-in for the feedback SDK's notification style.
package com.feedback;

public enum NotificationType {
	AlertDialog
}
