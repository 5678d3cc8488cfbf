// Stand-in for the ad/update SDK's HTTP helper: a plain GET through httpclient (honours -Dhttp.proxyHost/-Dhttp.proxyPort).
package android.ad;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.SystemDefaultHttpClient;

public final class bt {

	public static HttpEntity a(Context context, String url) {
		SystemDefaultHttpClient client = new SystemDefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != 200)
				return null;
			return new BufferedHttpEntity(response.getEntity());
		} catch (Exception e) {
			Log.w("bt", "GET " + url + ": " + e);
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	// Count of offered ads: none offline.
	public static int a() {
		return 0;
	}
}
