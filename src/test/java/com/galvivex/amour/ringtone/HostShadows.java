/*
 * Robolectric shadows for the app's TabActivity screens and for bitmap decoding. The empty shadows
 * for TabHost, TabSpec and TabActivity override nothing, so the real framework code runs.
 * LocalActivityManager.startActivity is replaced: it builds each tab's activity through
 * Robolectric and keeps it in a static map keyed by tab id, which tests read to reach a tab's
 * activity.
 */
package com.galvivex.amour.ringtone;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNativeBitmapFactory;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part of a TabActivity: the real TabHost runs, and each tab's activity is built here. And BitmapFactory
 * gives null for a null stream, as the phone does (a contact without a photo), where Robolectric's legacy graphics throw.
 */
public class HostShadows {
	/**
	 * With no methods of its own, TabHost calls fall through to the real implementation.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class ChildActivities {
		/**
		 * Keeps insertion order; it is static, so Host.setUp clears it between tests.
		 */
		public static final Map<String, Activity> started = new LinkedHashMap<String, Activity>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// A second start with the same id reuses the activity and ignores the new intent.
			Activity activity = started.get(id);
			if (activity == null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// Goes through the lifecycle up to resume, so the tab's content is ready when its
				// window is returned.
				activity = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
				started.put(id, activity);
			}
			return activity.getWindow();
		}
	}

	@Implements(value = BitmapFactory.class, shadowPicker = PhoneBitmapFactory.Picker.class)
	public static class PhoneBitmapFactory extends ShadowBitmapFactory {
		@Implementation
		protected static Bitmap decodeStream(InputStream is) {
			// A real stream is passed on to the standard shadow's decoder.
			return is == null ? null : ShadowBitmapFactory.decodeStream(is);
		}

		public static class Picker extends GraphicsShadowPicker<Object> {
			/**
			 * The picker takes this shadow under legacy graphics and ShadowNativeBitmapFactory
			 * under native graphics.
			 */
			public Picker() {
				super(PhoneBitmapFactory.class, ShadowNativeBitmapFactory.class);
			}
		}
	}
}
