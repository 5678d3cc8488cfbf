/*
 * Pairs one in-progress download with its Notification so NotificationHelper can reuse that object
 * across scans, only swapping info and refreshing its text.
 */
package com.galvivex.amour.download;

import android.app.Notification;
import android.text.TextUtils;

final class DownloadNotification {

  public DownloadNotification(NotificationHelper owner, DownloadInfo info)
  {
    this.owner = owner;
    this.info = info;
    this.notification = new Notification(android.R.drawable.stat_sys_download, getTitle(), System.currentTimeMillis());
  }

  /**
   * Falls back from title to hint, file name and then uri; it can still return empty or null when
   * all four are.
   */
  public final String getTitle() {
    String str = this.info.title;
    if (TextUtils.isEmpty(str))
      str = this.info.hint;
    if (TextUtils.isEmpty(str))
      str = this.info.fileName;
    if (TextUtils.isEmpty(str))
      str = this.info.uri;
    return str;
  }

  DownloadInfo info;
  Notification notification;
  final NotificationHelper owner;
}
