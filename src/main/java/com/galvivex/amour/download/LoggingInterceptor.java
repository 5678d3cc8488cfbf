/*
 * Prints outgoing requests of a DownloadHttpClient to the Android log.
 */
package com.galvivex.amour.download;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class LoggingInterceptor implements HttpRequestInterceptor {
	final DownloadHttpClient owner;

	LoggingInterceptor(DownloadHttpClient client) {
		owner = client;
	}

	/**
	 * Reads owner.logSettings on each call, so changes apply to the next request; nothing is
	 * printed when the settings are null, the tag and level aren't loggable, or the request isn't
	 * an HttpUriRequest.
	 */
	public final void process(HttpRequest request, HttpContext context) {
		LogSettings logsettings = owner.logSettings;
		if (logsettings != null
				&& Log.isLoggable(logsettings.tag, logsettings.level))
			if (request instanceof HttpUriRequest)
				Log.println(logsettings.level, logsettings.tag,
						DownloadHttpClient.formatRequest((HttpUriRequest) request));
	}
}
