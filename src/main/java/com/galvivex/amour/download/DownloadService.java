/*
 * Runs the download queue as an Android service. Creating or starting it, and every table change
 * reported through onChanged, sets updatePending and makes sure one UpdateThread is running. That
 * thread rescans the table, maintains the downloads map from _id to DownloadInfo, and stops the
 * service once a pass finds nothing to do. Foreground methods are looked up by reflection so
 * foreground mode can be left through stopForeground or the older setForeground.
 */
package com.galvivex.amour.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service implements DownloadListener {
  Notification notification;
  private NotificationManager notificationManager;
  
  private static final Class[] contentTypesForeground = { boolean.class };
  private static final Class[] startForegroundTypes = { int.class, Notification.class };
  private static final Class[] stopForegroundTypes = { boolean.class };

  private Method setForegroundMethod;
  private Method startForegroundMethod;
  private Method stopForegroundMethod;
  /**
   * Argument arrays reused for each reflective invoke.
   */
  private Object[] setForegroundArgs = new Object[1];
  private Object[] startForegroundArgs = new Object[2];
  private Object[] stopForegroundArgs = new Object[1];

  /**
   * Leaves foreground mode through stopForeground, or through
   * setForeground(false) where stopForeground is not available.
   */
  final void stopForegroundCompat() {
    if (stopForegroundMethod != null) {
      stopForegroundArgs[0] = Boolean.TRUE;
      try {
        stopForegroundMethod.invoke(this, stopForegroundArgs);
      } catch (InvocationTargetException e) {
        Log.w("ApiDemos", "Unable to invoke stopForeground", e);
      } catch (IllegalAccessException e) {
        Log.w("ApiDemos", "Unable to invoke stopForeground", e);
      }
    } else {
      // Without stopForeground, the notification under this id is cancelled by hand before
      // setForeground(false).
      notificationManager.cancel(android.R.id.addToDictionary);
      setForegroundArgs[0] = Boolean.FALSE;
      try {
        setForegroundMethod.invoke(this, setForegroundArgs);
      } catch (InvocationTargetException e) {
        Log.w("ApiDemos", "Unable to invoke method", e);
      } catch (IllegalAccessException e) {
        Log.w("ApiDemos", "Unable to invoke method", e);
      }
    }
  }
  
  @Override
  public IBinder onBind(Intent intent) {
    // no support for binding is provided
    return null;
  }
  
  /**
   * Guarded by the service's monitor: startUpdateThread sets updatePending and UpdateThread clears
   * it, and updateThread is null whenever no scan thread owns the service.
   */
  boolean updatePending = false;
  UpdateThread updateThread = null;
  NotificationHelper notificationHelper;
  /**
   * Maps each row _id, as a Long, to its DownloadInfo; UpdateThread adds and removes entries and
   * NotificationHelper reads the values.
   */
  Map downloads = new HashMap();

  @Override
  public void onCreate() {
    super.onCreate();
    running = true;
    
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    try {
      startForegroundMethod = getClass().getMethod("startForeground",
          startForegroundTypes);
      stopForegroundMethod = getClass().getMethod("stopForeground",
          stopForegroundTypes);
    } catch (NoSuchMethodException e) {
      // Running on an older platform.
      startForegroundMethod = stopForegroundMethod = null;
    }
    // setForeground is needed only where startForeground is missing. Without either the service
    // cannot be created.
    try {
      setForegroundMethod = getClass().getMethod("setForeground",
          contentTypesForeground);
    } catch (NoSuchMethodException e) {
      if (startForegroundMethod == null)
        throw new IllegalStateException(
            "OS doesn't have Service.startForeground OR Service.setForeground!");
    }
    notificationHelper = new NotificationHelper(this);
    // Registered before the first scan so table changes during the service's life call onChanged;
    // onDestroy removes it.
    DownloadManager.getInstance(this).addListener(this);
    
    notification = new Notification(android.R.drawable.stat_sys_download, "下载管理", System.currentTimeMillis());
    
    startUpdateThread();
  }
  
  @Override
  public void onDestroy() {  
    DownloadManager.getInstance(this).removeListener(this);

    DownloadLog.debug(DownloadService.class, "Service onDestroy");
    running = false;
    super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    startUpdateThread();
  }

  /**
   * True from onCreate until onDestroy.
   */
  static boolean running = false;
  
  /**
   * The flag is set under the same lock UpdateThread holds while deciding to exit, so a request
   * isn't lost: either the running thread sees the flag on its next check, or it has already
   * cleared updateThread and a new thread starts here.
   */
  private void startUpdateThread() {
    synchronized (this) {
      updatePending = true;
      if (updateThread == null) {
        updateThread = new UpdateThread(this);
        updateThread.start();
      }
    }
  }
  
  @Override
  public final void onChanged() {
    startUpdateThread();
  }
}
