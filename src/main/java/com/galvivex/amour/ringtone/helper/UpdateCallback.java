/*
 * Reacts to a status code delivered through the bj callback. Status 0 passes the activity to the
 * object returned by android.ad.e for the helper's application context. Statuses 1 to 3 show a
 * toast through the DialogHelper only when notifyUser was set at construction.
 */
package com.galvivex.amour.ringtone.helper;

import android.ad.bj;
import android.app.Activity;

final class UpdateCallback implements bj {
  private final Activity activity;
  private final boolean notifyUser;
  final DialogHelper updater;
  
  UpdateCallback(DialogHelper helper, boolean notifyUser, Activity activity) {
    this.updater = helper;
    this.notifyUser = notifyUser;
    this.activity = activity;
  }
  
  public final void a(int status) {
    switch (status) {
    default:
      return;
    case 0:
      android.ad.e.a(this.updater.context.getApplicationContext()).a(this.activity);
      return;
    case 1:
      // When notifyUser is false, statuses 1 to 3 reach break and show nothing. Codes other than 0
      // to 3 return at once, so any such code is ignored.
      if (this.notifyUser) {
        this.updater.showToast("没有新版本");
        return;
      }
      break;
    case 2:
      if (this.notifyUser) {
        this.updater.showToast("连接网络失败,请重试");
        return;
      }
      break;
    case 3:
      if (this.notifyUser) {
        this.updater.showToast("检测更新失败");
        return;
      }
      break;
    }
  }
}
