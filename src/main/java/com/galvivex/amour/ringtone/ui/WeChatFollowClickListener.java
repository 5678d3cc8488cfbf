package com.galvivex.amour.ringtone.ui;

import android.graphics.BitmapFactory;
import android.view.View;

final class WeChatFollowClickListener implements View.OnClickListener {
    final OtherSetActivity activity;

    WeChatFollowClickListener(OtherSetActivity paramOtherSetActivity) {
        this.activity = paramOtherSetActivity;
    }

    public final void onClick(View paramView) {
        // The QR image is decoded only when the com.tencent.mm package is installed. Otherwise a
        // toast asks the user to install it.
        if (activity.settingsHelper.isPackageInstalled(activity, "com.tencent.mm")) {
            String str = activity.settingsHelper.decodeQrCode(BitmapFactory.decodeResource(activity.getResources(), 2130837547));
            activity.settingsHelper.openInWeChat(activity, str);
            return;
        }
        activity.showToast("未检测到您手机有安装微信软件，请安装后再来点关注，谢谢");
    }
}
