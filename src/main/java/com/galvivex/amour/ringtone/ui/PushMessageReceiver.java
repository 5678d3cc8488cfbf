/*
 * Receives broadcasts for MainActivity and logs push connection events. An intent is handled only
 * when its action equals the prefix from PushConfig; then the "key" string in its extras picks a
 * branch, and the "value" extra is logged or matched against known codes. Nothing in the activity
 * is changed, since every branch only writes to the log, and unknown keys or values are ignored.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syvodor.push.tool.PushConfig;

final class PushMessageReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PushMessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only intents whose action equals PushConfig.getMessagePrefix(context) are handled. Any other action is ignored.
        if (PushConfig.getMessagePrefix(context).equals(action)) {
            Bundle extras = intent.getExtras();
            // Each constant string calls equals on itself, so a missing key yields false rather
            // than a crash.
            String key = extras.getString("key");
            if ("MESSAGE_KEY_CONNECT".equals(key)) {
                // For connect and login, 0 logs failure and 1 logs success.
                switch (extras.getInt("value")) {
                    case 0:
                        Log.w("Log", "连接失败");
                        break;
                    case 1:
                        Log.w("Log", "连接成功");
                        break;
                    default:
                        break;
                }
            } else if ("MESSAGE_KEY_LOGIN".equals(key)) {
                switch (extras.getInt("value")) {
                    case 0:
                        Log.w("Log", "登陆失败");
                        break;
                    case 1:
                        Log.w("Log", "登陆成功");
                        break;
                    default:
                        break;
                }
            } else if ("MESSAGE_KEY_SETALIAS".equals(key)) {
                // The alias branch has only a default case, so its value changes nothing.
                switch (extras.getInt("value")) {
                    default:
                        break;
                }
            } else if ("MESSAGE_KEY_CUSTOM".equals(key)) {
                // Custom messages carry a string value, unlike the other keys, which read an int.
                Log.w("Log", "推送信息->" + extras.getString("value"));
            } else if ("MESSAGE_KEY_PUSHSTATECHANGED".equals(key)) {
                // State 1 logs that the push service connected and 2 that it disconnected.
                switch (extras.getInt("value")) {
                    case 1:
                        Log.d("Log", "推送服务已经连接------------------>");
                        break;
                    case 2:
                        Log.e("Log", "推送服务已经断开------------");
                        break;
                    default:
                        break;
                }
            } else if ("ACTION_RECEIVER_VERSION".equals(key)) {
                // Version codes 10000 to 10002 select the latest, older-usable and older-unusable
                // messages.
                switch (extras.getInt("value")) {
                    case 10000:
                        Log.e("Log", "PushTestActivity--------------------------推送版本是最新版本------>");
                        break;
                    case 10001:
                        Log.e("Log", "PushTestActivity--------------------------推送版本是老版本，可用------>");
                        break;
                    case 10002:
                        Log.e("Log", "PushTestActivity--------------------------推送版本是老版本，不可用------>");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
