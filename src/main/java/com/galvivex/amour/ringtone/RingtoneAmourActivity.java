package com.galvivex.amour.ringtone;

import android.app.Activity;
import android.os.Bundle;

/**
 * Inflates the main layout and holds no other state.
 */
public class RingtoneAmourActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}
}
