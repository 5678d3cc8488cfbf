/*
 * Runs the scan loop of DownloadService on a background-priority thread. Each pass consumes
 * updatePending under the service lock, reads every row through DownloadManager.queryAll,
 * refreshes or creates the matching DownloadInfo in service.downloads, lets each decide whether to
 * start, drops entries whose rows are gone and refreshes notifications. With no request pending,
 * the thread unregisters itself and either stops the service or, if the last pass found work,
 * updates the service notification with the task count.
 */
package com.galvivex.amour.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class UpdateThread extends Thread {

  public UpdateThread(DownloadService service)
  {
      super("Download Service->UpdateThread");
      this.service = service;
  }

  public final void run()
  {
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

      int mustScan = 0;
      long wakeUp = Long.MAX_VALUE;
      while (true) {
          synchronized (this.service) {
              // startUpdateThread creates a thread only while this field is null, so a mismatch
              // means two loops exist.
              if (this.service.updateThread != this) {
                  throw new IllegalStateException("multiple UpdateThreads in DownloadService");
              }
              if (!this.service.updatePending) {
                  this.service.updateThread = null;
                  // mustScan is 0 only when the last pass found no download due now and no
                  // finished download with visibility 1.
                  if (mustScan == 0) {
                      this.service.stopForegroundCompat();
                      this.service.stopSelf();
                  } else {
                      if (wakeUp != Long.MAX_VALUE) {
                          AlarmManager alarm = (AlarmManager) this.service.getSystemService(Context.ALARM_SERVICE);
                          if (alarm == null) {
                              DownloadLog.warn(DownloadService.class, "couldn't get alarm manager");
                          }
                      }

                      String str =  DownloadTaskManager.getInstance().getTaskCount()+ "个下载任务，点击查看详细信息";
                      Intent intent = new Intent("com.andfly.download.action.DOWNLOAD_MANAGER");
                      intent.setPackage(this.service.getPackageName());
                      this.service.notification.setLatestEventInfo(this.service, "资源下载管理", str,
                            PendingIntent.getActivity(this.service.getApplicationContext(), 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT));
                  }
                  return;
              }
              // Cleared before scanning, so a change during the scan sets it again and forces one
              // more pass.
              this.service.updatePending = false;
          }

          long now = System.currentTimeMillis();
          mustScan = 0;
          // Every id seen in the table is removed from this copy, leaving the downloads whose rows
          // no longer exist.
          Set keys = new HashSet(this.service.downloads.keySet());
          Cursor cursor = DownloadManager.getInstance(this.service).queryAll();
          if (cursor != null) {
            try {
              int idColumn = cursor.getColumnIndexOrThrow("_id");
              cursor.moveToFirst();
              
              while (!cursor.isAfterLast()) {
                long id = cursor.getLong(idColumn);
                keys.remove(id);
                DownloadInfo info = (DownloadInfo) this.service.downloads.get(id);
                if (info != null) {
                  info.readFromCursor(cursor);
                  info.updateStatus(now);
                } else {
                  DownloadInfo created = new DownloadInfo(this.service);
                  created.readFromCursor(cursor);
                  this.service.downloads.put(created.id, created);
                  created.updateStatus(now);
                  
                  info = created;
                }
                if ((DownloadStatus.isCompleted(info.status)) && (info.visibility == 1)) {
                  mustScan = 1;
                }
                long nextRet = -1;
                // nextRet is 0 when the row needs work now, the remaining milliseconds while
                // status 194 waits, and -1 for finished rows and status 193. Example: a retry time
                // 12000 ms ahead gives 12000, which becomes wakeUp if smaller.
                if ((!DownloadStatus.isCompleted(info.status)) && (info.status != 193)) {
                  if (info.status == 194) {
                    long retryTime = info.computeRetryTime(now);
                    if (retryTime <= now) {
                      nextRet = 0;
                    } else {
                      nextRet = retryTime - now;
                    }
                  } else {
                    nextRet = 0;
                  }
                } else {
                  nextRet = -1;
                }
                if (nextRet == 0) {
                  mustScan = 1;
                } else if ((nextRet > 0) && (nextRet < wakeUp)) {
                  wakeUp = nextRet;
                }
                cursor.moveToNext();
              }
            } finally {
              cursor.close();
            }

            Iterator iterator = keys.iterator();

            while (iterator.hasNext()) {
                Long id = (Long) iterator.next();
                DownloadInfo info = (DownloadInfo) this.service.downloads.get(id);
                // A vanished row at status 192 is set to 490 in memory, and its file is deleted
                // when a name is known, before the entry leaves the map.
                if (info.status == 192) {
                    info.status = 490;
                }
                if (info.fileName != null) {
                    (new File(info.filePath, info.fileName)).delete();
                }
                this.service.downloads.remove(Long.valueOf(info.id));
            }
            // Reached only when queryAll returned a cursor, and sees the map after vanished
            // entries are gone.
            this.service.notificationHelper.updateNotifications(this.service.downloads.values());
          }
      }
  }

  final DownloadService service;
}
