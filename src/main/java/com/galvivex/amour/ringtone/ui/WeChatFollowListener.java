/*
 * On click, checks whether the target app's package is installed. If it is, the bundled QR image
 * is decoded to a string and handed to qrUtil.openInWeChat; otherwise a toast asks the user to
 * install the app.
 */
package com.galvivex.amour.ringtone.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.galvivex.amour.ringtone.R;

final class WeChatFollowListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	WeChatFollowListener(SettingsActivity act){
		activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		boolean foundWeChat = false;
		if(activity.qrUtil.isPackageInstalled(activity, "com.tencent.mm")) {
			foundWeChat = true;
		}
		if(foundWeChat){
			Bitmap qrCode = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wechat_qrcode);
			String wechatNum = activity.qrUtil.decodeQrCode(qrCode);
			activity.qrUtil.openInWeChat(activity, wechatNum);
			
		}else{
			activity.showToast("未检测到您手机有安装微信软件，请安装后再来点关注，谢谢");
		}
	}

}
