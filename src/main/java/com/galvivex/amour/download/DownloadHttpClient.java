/*
 * HTTP client for download threads that passes every outgoing request through a logging
 * interceptor added at construction; formatRequest renders a request as its method and URI
 * followed by one header per line.
 */
package com.galvivex.amour.download;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.SystemDefaultHttpClient;

/**
 * SystemDefaultHttpClient honours the system proxy settings (http.proxyHost / http.proxyPort).
 * Requests are logged by LoggingInterceptor when logSettings is set.
 */
final class DownloadHttpClient extends SystemDefaultHttpClient {
  LogSettings logSettings;

  DownloadHttpClient() {
    // The interceptor is given this client itself, so a logSettings value set after construction
    // still applies to later requests.
    addRequestInterceptor(new LoggingInterceptor(this));
  }

  static String formatRequest(HttpUriRequest request) {
    StringBuilder builder = new StringBuilder(request.getMethod()).append(' ').append(request.getURI());
    for (Header header : request.getAllHeaders()) {
      builder.append("\n").append(header.getName()).append(": ").append(header.getValue());
    }
    return builder.toString();
  }
}
