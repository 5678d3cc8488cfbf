// Stand-in for the ad/update SDK's image loader: files cached in cacheDir, fetched over HTTP on a worker thread.
package android.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpEntity;

public final class bk {
	private final Context context;
	private final File cacheDir;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public bk(Context context, File cacheDir, byte mode) {
		this.context = context;
		this.cacheDir = cacheDir;
	}

	private File file(String url) {
		return new File(cacheDir, Integer.toHexString(url.hashCode()));
	}

	public Bitmap a(String url) {
		File f = file(url);
		return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
	}

	public void a(final String url, final int index, final bn callback) {
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				HttpEntity entity = bt.a(context, url);
				if (entity != null) {
					try {
						FileOutputStream out = new FileOutputStream(file(url));
						entity.writeTo(out);
						out.close();
						bitmap = a(url);
					} catch (Exception e) {
						Log.w("bk", "image " + url + ": " + e);
					}
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					public void run() {
						callback.a(result, url, index);
					}
				});
			}
		}.start();
	}
}
