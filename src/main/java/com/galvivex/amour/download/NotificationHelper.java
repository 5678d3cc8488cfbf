/*
 * Turns the in-memory download list into status bar notifications. After each scan UpdateThread
 * passes every DownloadInfo to updateNotifications: a status from 100 to 199 with visibility other
 * than 2 gets a progress notification kept in the notifications map, and any other has its
 * progress notification cancelled. showCompletedNotifications then posts one for each status of
 * 200 or more with visibility 1. The download id serves as both notification id and PendingIntent
 * request code.
 */
package com.galvivex.amour.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class NotificationHelper {

  public NotificationManager notificationManager;
  /**
   * Download id, boxed as Long, to its reused DownloadNotification; holds only downloads shown as
   * in progress.
   */
  private HashMap notifications;
  Context context;

  NotificationHelper(Context context) {
    this.context = context;
    this.notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    notifications = new HashMap();
  }

  private static String getTitle(DownloadInfo info) {
    String str = info.title;
    if (TextUtils.isEmpty(str)) {
      str = info.hint;
    }
    if (TextUtils.isEmpty(str)) {
      str = info.fileName;
    }
    if (TextUtils.isEmpty(str)) {
      str = info.uri;
    }
    return str;
  }
  
  private void showCompletedNotifications(Collection downloads) {
    Iterator iterator = downloads.iterator();
    while (iterator.hasNext()) {
      DownloadInfo info = (DownloadInfo)iterator.next();
      // Posted again on every scan while the row keeps these values, so a dismissed completion
      // notification returns on the next pass.
      boolean visible = info.status >= 200 && info.visibility == 1;
      if (visible) {
        Notification notification = new Notification(android.R.drawable.stat_sys_download_done, getTitle(info), System.currentTimeMillis());
        // A tap on the notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        String content;
        if (DownloadStatus.isSuccess(info.status)) {
          content = "下载完成";
        } else {
          content = "下载中断...";
        }
        Intent intent = new Intent("com.andfly.download.action.DOWNLOAD_NOTIFICATION_CLICKED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extras", info.extras);
        intent.putExtra("id", info.id);
        // The request code is the download's id, so each notification keeps its own PendingIntent
        // and FLAG_UPDATE_CURRENT only refreshes the extras of the same download.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, (int)info.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, getTitle(info), content, pendingIntent);
        notificationManager.notify((int)info.id, notification);
      }
    }
  }
  
  public final void updateNotifications(Collection downloads)
  {
    Iterator iterator = downloads.iterator();
    while (true) {
      boolean downloading = false;
      if (!iterator.hasNext()) {
          break;
      }
      DownloadInfo info = (DownloadInfo)iterator.next();
      //true if DOWNLOADING
      downloading = (100 <= info.status) && (info.status < 200) && (info.visibility != 2);
      if (downloading) {
          // get with the long id autoboxes to Long, matching the Long.valueOf key used by put; an
          // existing entry just takes the new DownloadInfo, so its Notification is updated in
          // place.
          DownloadNotification downloadNotification = (DownloadNotification)this.notifications.get(info.id);
          if (downloadNotification != null) {
              downloadNotification.info = info;
          } else {
              downloadNotification = new DownloadNotification(this, info);
              this.notifications.put(Long.valueOf(info.id), downloadNotification);
          }
          downloadNotification.notification.flags = Notification.FLAG_AUTO_CANCEL;
          downloadNotification.notification.icon = android.R.drawable.stat_sys_download;
          downloadNotification.notification.tickerText = downloadNotification.getTitle();
          Intent intent = new Intent("com.andfly.download.action.DOWNLOAD_NOTIFICATION_CLICKED");
          intent.setPackage(downloadNotification.owner.context.getPackageName());
          intent.putExtra("extras", downloadNotification.info.extras);
          intent.putExtra("id", downloadNotification.info.id);
          
          String str;
          // Text is chosen in this order: success text, the row's description, size and percentage
          // when the total is known, interruption text, then a waiting text.
          if (DownloadStatus.isSuccess(downloadNotification.info.status)) {
              str = "下载完成";
          } else if (!TextUtils.isEmpty(downloadNotification.info.description)) {
              str = downloadNotification.info.description;
          } else if (downloadNotification.info.totalBytes > 0L) {
              // Multiplying before dividing keeps the integer percentage: 2,500,000 of 10,000,000
              // bytes gives 250,000,000 / 10,000,000 = 25.
              int percent = (int)(100L * downloadNotification.info.currentBytes / downloadNotification.info.totalBytes);
              str = "大小:" + Formatter.formatFileSize(downloadNotification.owner.context, downloadNotification.info.totalBytes) + " 已下载:" + percent + "%";
          } else if (DownloadStatus.isCompleted(downloadNotification.info.status)) {
              str = "下载中断...";
          } else {
              str = "正在获取下载相关信息";
          }
          PendingIntent pendingIntent = PendingIntent.getBroadcast(downloadNotification.owner.context, (int)downloadNotification.info.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
          downloadNotification.notification.setLatestEventInfo(downloadNotification.owner.context, downloadNotification.getTitle(), str, pendingIntent);
          downloadNotification.owner.notificationManager.notify((int)downloadNotification.info.id, downloadNotification.notification);
      } else {
          DownloadNotification existing;
          if ((existing = (DownloadNotification)this.notifications.get(info.id)) != null) {
              existing.owner.notificationManager.cancel((int)existing.info.id);
          }
          this.notifications.remove(Long.valueOf(info.id));
      }
    }
    // Runs after the progress pass, so a just-finished download first loses its progress
    // notification and then gets a completion one under the same id.
    showCompletedNotifications(downloads);
  }
}
