/*
 * Settings screen built in code: onCreate fills one group view with items separated by dividers,
 * and onClick dispatches on the clicked view's tag, using the same key strings passed to
 * createSettingItem. The items open feedback, check for updates, show an about dialog with the app
 * version, or view a fixed URI. The back key leads to exit, and onResume decides whether the more
 * item is shown and gives it its own click listener.
 */
package com.galvivex.amour.ringtone.ui;

import android.ad.e;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.helper.DialogHelper;
import com.galvivex.amour.ringtone.helper.QrUtil;

public class SettingsActivity extends BaseSettingsActivity {
	private DialogHelper updater;
	private LinearLayout container;
	private Drawable icon;
	/**
	 * Shared with WeChatFollowListener, which reads it through this package-private field.
	 */
	QrUtil qrUtil = new QrUtil();
	private View moreItem;
	private Button wechatButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		updater = new DialogHelper(this);
		icon = getResources().getDrawable(R.drawable.settings_arrow);
		container = (LinearLayout) findViewById(R.id.scrollview);
		wechatButton = (Button) findViewById(R.id.wechat_follow);
		wechatButton.setOnClickListener(new WeChatFollowListener(this));
		ViewGroup group = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.settings_item_group, null, false);

		// inflate with a root attaches the divider to group at once, so each divider lands just
		// before the item added next.
		View.inflate(this, R.layout.settings_item_divider, group);
		group.addView(createSettingItem("key_360", "360手机助手", "360手机助手，您手机上的软件管家", icon));

		View.inflate(this, R.layout.settings_item_divider, group);
		moreItem = createSettingItem("key_more", "免费热门应用推荐", "免费下载实用热门软件", icon);
		((TextView) moreItem.findViewById(R.id.title_view)).setTextColor(
				this.getResources().getColor(R.color.orange));
		group.addView(moreItem);

		View.inflate(this, R.layout.settings_item_divider, group);
		group.addView(createSettingItem("key_update", "检测更新", "检测是否有新版本可更新", icon));

		View.inflate(this, R.layout.settings_item_divider, group);
		group.addView(createSettingItem("key_feedback", "建议反馈", "欢迎您的反馈和建议", icon));

		View.inflate(this, R.layout.settings_item_divider, group);

		// If the package lookup fails, the version stays empty and the summary is shown without a
		// version.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		group.addView(createSettingItem("key_aboutOurs", "关于我们", "软件版本"
				+ versionName, icon));

		container.addView(group);

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A view without a tag, or with a key not matched below, gets only the super handling; the
		// more item has no case here.
		String key = (String) v.getTag();
		if ("key_feedback".equals(key))
			com.feedback.b_2.a(this);
		else if ("key_update".equals(key))
			updater.checkForUpdate(this, true);
		else if ("key_aboutOurs".equals(key)) {
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setIcon(R.drawable.ic_launcher);
			// The title is the app name followed directly by the version, with no separator.
			ad.setTitle(this.getResources().getString(R.string.app_name)
					+ versionName);
			ad.setMessage("您还在为手机那鸡肋的铃声设置烦恼?还在为到处寻找好听铃声而烦恼吗?那请马上使用本应用!本应用是一款提供最热最新手机铃声下载并可以直接设置手机铃声,短信铃声,闹钟铃声.有了它,您可以手机铃声可以天天换.心情不一样,铃声就不一样!");
			ad.setNegativeButton("返回", new DismissDialogListener(this));
			ad.create();
			ad.show();
		} else if ("key_360".equals(key)) {
			Uri uri = Uri
					.parse("http://openbox.mobilem.360.cn/channel/getUrl?src=cp&app=360box");
			// ACTION_VIEW leaves it to the system to pick an app for the URI.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (e.a((Context) this).g()) {
				e.a((Context) this).a(this, new SettingsExitCallback(this));
			} else
				DialogHelper.showExitDialog(this);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Back is always consumed; other keys go to super.
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		View more = moreItem;
		if (more != null) {
			// Visibility follows e.a(getParent()).b() each time the screen resumes.
			if (e.a((Context) getParent()).b()) {
				more.setVisibility(View.VISIBLE);
			} else
				more.setVisibility(View.GONE);
			// setOnClickListener replaces any earlier listener on the item, so its clicks go to
			// ParentBackClickListener rather than onClick.
			more.setOnClickListener(new ParentBackClickListener(this));
		}
	}

}
