/*
 * Tab-host counterpart of BaseActivity, with the same preference loading, display-size recording,
 * back-key finishing and a.a or a.b calls on pause and resume. It also adds setupAdView.
 * setupAdView shows or hides a given view according to b() on the object from android.ad.e for the
 * parent activity. It then attaches a TabBackClickListener to that view.
 */
package com.galvivex.amour.ringtone.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.b.a.a;

public abstract class BaseTabActivity extends TabActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
	protected final String className = getClass().getSimpleName();
	
	protected SharedPreferences preferences = null;
	
	/**
	 * These static fields are separate from BaseActivity's, so each base class keeps its own copy
	 * of the display size.
	 */
	public static int screenWidth; // 屏幕宽度（像素）
	  
    public static int screenHeight; // 屏幕高度（像素）
    
    protected final void setupAdView(View view) {
        // A null view is skipped, so callers may pass a view that is missing from their layout.
        if (view != null) {
          if (android.ad.e.a((Context) getParent()).b())
            view.setVisibility(View.VISIBLE);
          else
            view.setVisibility(View.GONE);
          // The listener is attached whether or not the view ends up visible.
          view.setOnClickListener(new TabBackClickListener(this));
        }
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
		// As in BaseActivity, the back key finishes this activity and is always consumed.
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
		a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a.b(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

}
