/*
 * Hosts the app's bottom tab bar and runs its start-up work. onCreate first compares the package
 * name, then checks external storage. Only when storage is ready does it build the progress
 * dialog, copy an old ringtone folder if one exists, open the database and check for updates. In
 * that same branch it handles the first-run shortcut prompt, builds the tabs, and registers and
 * starts the push service. The public static colorRingEnabled flag decides whether a fifth tab
 * exists and is also read by OnlineActivity. onPause and onResume tell the push service whether
 * the app is in the background.
 */
package com.galvivex.amour.ringtone.ui;

import android.ad.bt;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.feedback.NotificationType;
import com.feedback.UMFeedbackService;
import com.syvodor.push.model.ReceiverRegistration;
import com.syvodor.push.tool.PushServiceControl;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtonedb.RingtoneDatabase;
import com.galvivex.amour.ringtone.helper.DialogHelper;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.ui.task.CopyRingtonesTask;
import com.galvivex.amour.ringtone.widget.AlertDialogBuilder;

import java.io.File;

public class MainActivity extends BaseTabActivity {

	/**
	 * Built non-cancelable in onCreate and handed to CopyRingtonesTask together with this
	 * activity.
	 */
	private ProgressDialog optimizeDialog;
	RingtoneDatabase database;
	TextView adCountView;
	private DialogHelper storageChecker;
	private boolean firstRun;
	private TextView titleText;

	/**
	 * When true, a fifth 彩铃 tab is added and every tab gets a fifth of the screen width instead of
	 * a quarter.
	 */
	public static boolean colorRingEnabled = true;
	public static boolean pushServiceStarted = false;
	public static Button sureButton;
	Button backButton;
	TextView clearRecordsView;
	/**
	 * Builds one tab from the tab_indicator layout, inflated against tabWidget without attaching
	 * it, so the tab host can take the view as its indicator. The same tag goes on the indicator
	 * view and the TabSpec, and setCurrentTabByTag matches on that tag.
	 */
	@SuppressLint("InflateParams")
	private TabHost.TabSpec createTab(String tag, String title, int drawable, Intent content) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View tabContentView = inflater.inflate(R.layout.tab_indicator, tabWidget, false);
		TextView tabTitle = (TextView) tabContentView.findViewById(R.id.tab_item_text); 
		tabTitle.setText(title);
		
		ImageView tabImage = (ImageView) tabContentView.findViewById(R.id.tab_item_image);
		tabImage.setImageResource(drawable);
		
		tabContentView.setTag(tag);
		TabHost.TabSpec tabSpec =  tabHost.newTabSpec(tag).setIndicator(tabContentView).setContent(content);
		return tabSpec;
	}

	public static TabHost tabHost;
	public static TabWidget tabWidget;

	/**
	 * Click listeners are attached below by child index, so indexes 0 to 4 must stay aligned with
	 * the order of the addTab calls: 铃声, 搜索, 我的铃声, 更多, then 彩铃 when enabled.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.top_back_button);
		titleText = (TextView) findViewById(R.id.top_title_text);
		clearRecordsView = (TextView) findViewById(R.id.clear_records_button);
		sureButton = (Button) findViewById(R.id.top_sure_button);
		setTitleText("铃声下载");

		tabHost = getTabHost();
		tabHost.addTab(createTab("铃声", "铃声", R.drawable.tab_online,
				new Intent(this, OnlineActivity.class)));
		tabHost.addTab(createTab("搜索", "搜索", R.drawable.tab_search,
				new Intent(this, SearchActivity.class)));
		tabHost.addTab(createTab("我的铃声", "我的铃声", R.drawable.tab_local, new Intent(
				this, LocalActivity.class)));
		tabHost.addTab(createTab("更多", "更多", R.drawable.tab_more, new Intent(this,
				SettingsActivity.class)));
		if (colorRingEnabled)
			tabHost.addTab(createTab("彩铃", "彩铃", R.drawable.tab_cailing, new Intent(
					this, CailingActivity.class)));

		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// Width is split evenly from the inherited screenWidth. For example, a 1080 pixel screen
		// gives 216 per tab with five tabs and 270 with four.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			if (colorRingEnabled)
				tabWidget.getChildAt(i).getLayoutParams().width = this.screenWidth / 5;
			else
				tabWidget.getChildAt(i).getLayoutParams().width = this.screenWidth / 4;
		}

		tabHost.setCurrentTabByTag("铃声");
		setupAdView(backButton);

		tabWidget.getChildTabViewAt(0).setOnClickListener(
				new DownloadTabClickListener(this));
		tabWidget.getChildTabViewAt(1).setOnClickListener(
				new SearchTabClickListener(this));
		tabWidget.getChildTabViewAt(2).setOnClickListener(
				new MyRingtoneTabClickListener(this));
		tabWidget.getChildTabViewAt(3).setOnClickListener(
				new MoreTabClickListener(this));
		if (colorRingEnabled)
			tabWidget.getChildTabViewAt(4).setOnClickListener(
					new ColorfulTabClickListener(this));
		// The top bar's sure and clear-records controls are wired only here, so they do nothing
		// until initViews has run.
		sureButton.setOnClickListener(new BatchModeClickListener(this));
		clearRecordsView.setOnClickListener(new OtherSetClickListener(this));
	}

	// 设置标题
	void setTitleText(String text) {
		// The span covers the whole text and forces fake bold in both the draw and the measure
		// pass. The measured width therefore matches the synthesized bold glyphs, even when the
		// font has no bold face.
		SpannableStringBuilder style = new SpannableStringBuilder(text);

		style.setSpan(new StyleSpan(Typeface.BOLD) {
			public void updateDrawState(TextPaint tp) {
				tp.setFakeBoldText(true);
				super.updateDrawState(tp);
			}

			public void updateMeasureState(TextPaint tp) {
				tp.setFakeBoldText(true);
				super.updateMeasureState(tp);
			}
		}, 0, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.titleText.setText(style);
	}

	/**
	 * Created with the activity itself; this same instance is wrapped for push registration and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver pushReceiver = new PushMessageReceiver(this);

	/**
	 * Wraps the receiver and the app's message prefix in a ReceiverRegistration and posts it.
	 * onCreate calls it before starting the push service and again when the start reports success.
	 */
	private void registerPushService() {
		ReceiverRegistration registration = new ReceiverRegistration(this,
				pushReceiver,
				com.syvodor.push.tool.PushConfig.getMessagePrefix(getApplicationContext()));
		com.syvodor.push.tool.PushUtil.post(registration);
	}

	// 确认清除所有播放记录
	void showClearRecordsDialog() {
		// The positive button hands off to ClearRecordsClickListener and the negative one to
		// DismissClickListener; this method only builds and shows the dialog.
		AlertDialogBuilder alertBuilder = new AlertDialogBuilder(this);
		alertBuilder.setTitle("警告!!");
		alertBuilder.setMessage(Html.fromHtml("<font color='red'><b>您确定要清除所有播放记录？</b></font>"));
		alertBuilder.setPositiveButton("确定",
				new ClearRecordsClickListener(this));
		alertBuilder.setNegativeButton("取消",
				new DismissClickListener(this));
		alertBuilder.show();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		adCountView = (TextView) findViewById(R.id.remind_updte_button);

		// finish() only marks the activity to close, so the rest of onCreate still runs after a
		// mismatch.
		if (!getPackageName().equals("dalvevo.ringtone")) finish();

		com.b.a.a.c(this);
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
		storageChecker = new DialogHelper(this);

		// Everything from the progress dialog onward depends on this check. When it fails, the
		// layout is shown but no tabs, listeners or push registration are set up.
		if (storageChecker.isExternalStorageReady()) {
			optimizeDialog = new ProgressDialog(this);
			optimizeDialog.setMessage("正在优化数据，请稍等...");
			optimizeDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			optimizeDialog.setCancelable(false);

			if (RingtoneUtil.ensureRingtoneDir())
				Log.i("MainActivity", "Ringtone Folder exists.");

			File old_dir = new File(Environment.getExternalStorageDirectory().getPath()
					+ "/music/ringtones/");
			// The old folder is copied only when it is present, so a device without it skips the
			// task.
			if (old_dir.exists()) {
				CopyRingtonesTask task = new CopyRingtonesTask(optimizeDialog,this);
				task.execute();
			}

			database = new RingtoneDatabase(this);

			storageChecker.checkForUpdate(this, false);

			SharedPreferences pref = getSharedPreferences(getResources()
					.getString(R.string.prefs_name), Context.MODE_PRIVATE);
			// firstRun is true only while the "install" key is absent. The key is written at once
			// with commit, so the next launch reads false, while this launch keeps the value held
			// in firstRun.
			firstRun = !pref.getBoolean("install", false);
			if (firstRun) {
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("install", true);
				editor.commit();
			}
			// 创建桌面快捷方式
			if (firstRun && !preferences.getBoolean("shortcut", false)) {
				AlertDialogBuilder alertBuilder = new AlertDialogBuilder(this);
				alertBuilder.setup();
				alertBuilder.setMessage("是否生成桌面快捷方式？");
				alertBuilder.setPositiveButton("是",
						new ShortcutCreateListener(this));
				alertBuilder.setNegativeButton("否",
						new ShortcutConfirmListener(this));
				alertBuilder.show();
			}
			initViews();
			registerPushService();
			// If startService throws, the stack trace is printed and the static pushServiceStarted
			// keeps its earlier value, which may carry over from an earlier instance.
			try {
				pushServiceStarted = PushServiceControl.startService(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pushServiceStarted)
				registerPushService();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws when the receiver is not registered with this context, so any
		// exception is swallowed to let destruction finish.
		try {
			if (pushReceiver != null)
				unregisterReceiver(pushReceiver);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, which sets the same flag back to false.
		PushServiceControl.setBackground(getApplicationContext(), true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupAdView(backButton);
		// The count view is shown only when both checks pass, the first against the parent context
		// and the second against this activity; every other case hides it.
		if (android.ad.e.a((Context) this.getParent()).b()) {
			if (android.ad.e.a((Context) this).j()) {
				adCountView.setVisibility(View.VISIBLE);
				adCountView.setText(String.valueOf(bt.a()));
			} else
				adCountView.setVisibility(View.GONE);
		} else {
			adCountView.setVisibility(View.GONE);
		}
		PushServiceControl.setBackground(getApplicationContext(), false);
	}
}
