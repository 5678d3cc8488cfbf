/*
 * Splash screen: onCreate posts a message that WelcomeHandler turns into a move to MainActivity
 * 2500 ms later.
 */
package com.galvivex.amour.ringtone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvivex.amour.ringtone.R;

public class WelcomeActivity extends BaseActivity{
    Handler handler = new WelcomeHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		Message msg = handler.obtainMessage();
        msg.what = 0x78340;
        handler.sendMessageDelayed(msg, 2500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the pending message stops MainActivity from starting after this screen is
		// already gone.
		handler.removeMessages(0x78340);
	}
}
