/*
 * Handles the delayed message from WelcomeActivity: only the code the activity sends starts
 * MainActivity and finishes the welcome screen, and other codes are ignored.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {
	final WelcomeActivity activity;
	WelcomeHandler(WelcomeActivity activity){
		super();
		this.activity = activity;
	}
	@Override  
    public final void handleMessage(Message msg) {  
        switch (msg.what) {  
        // Must match the what value set in WelcomeActivity.
        case 0x78340:  
            Intent i = new Intent(activity, MainActivity.class);  
            activity.startActivity(i);  
            activity.finish();  
            break;  
        }  
    } 
}
