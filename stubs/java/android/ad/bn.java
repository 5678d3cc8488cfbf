// Stand-in for the ad/update SDK's image-loaded callback.
package android.ad;

import android.graphics.Bitmap;

public interface bn {
	void a(Bitmap bitmap, String url, int index);
}
