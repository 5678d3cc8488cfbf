/*
 * On click, checks whether the package com.tencent.mm is installed. If it is, the QR code image
 * from resources is decoded and its text passed to openInWeChat; otherwise a toast asks the user
 * to install the app.
 */
package com.galvivex.amour.ringtone.ui;

import android.graphics.BitmapFactory;
import android.view.View;

import com.galvivex.amour.ringtone.R;

final class WeChatFollowClickListener implements View.OnClickListener {
    final OtherSetActivity activity;

    WeChatFollowClickListener(OtherSetActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.qrUtil.isPackageInstalled(activity, "com.tencent.mm")) {
            String str = activity.qrUtil.decodeQrCode(BitmapFactory.decodeResource(activity.getResources(), R.drawable.wechat_qrcode));
            activity.qrUtil.openInWeChat(activity, str);
            return;
        }
        activity.showToast("未检测到您手机有安装微信软件，请安装后再来点关注，谢谢");
    }
}
