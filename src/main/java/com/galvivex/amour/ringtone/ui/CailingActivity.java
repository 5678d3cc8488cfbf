/*
 * Shows a single WebView from the web_view layout, with JavaScript enabled, and loads one fixed
 * remote page into it.
 */
package com.galvivex.amour.ringtone.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.galvivex.amour.ringtone.R;

public class CailingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		WebView mWebView = (WebView)findViewById(R.id.web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("http://m.diyring.cc/friend/FRIEND_ID_PLACEHOLDER");
	}
	
	

}
