/*
 * Shared base for the plain activities. onCreate loads the default SharedPreferences and records
 * the display size in static fields. The back key finishes the activity, and every pause and
 * resume calls a.a or a.b with the activity. The click, touch and checked-change listener methods
 * do nothing here, so subclasses override only the ones they need.
 */
package com.galvivex.amour.ringtone.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.b.a.a;

public abstract class BaseActivity extends Activity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener	 {
	protected final String className = getClass().getSimpleName();
	
	protected LinearLayout topBar;
	
	protected SharedPreferences preferences = null;
	
	/**
	 * These are static, so the size is shared by every activity and is overwritten on each
	 * onCreate of any subclass.
	 */
	public static int screenWidth; // 屏幕宽度（像素）
	  
    public static int screenHeight; // 屏幕高度（像素）

	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}

	public void onClick(View v) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is consumed here and never reaches super. Subclasses that want other back
		// behaviour must override onKeyDown.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Subclasses that call super.onPause and super.onResume get these calls with no extra
		// code.
		a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a.b(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event unconsumed, so the view's normal handling still
		// runs.
		return false;
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

}
