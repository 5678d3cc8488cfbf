/*
 * Tag and level that LoggingInterceptor passes to Log.isLoggable and Log.println.
 */
package com.galvivex.amour.download;

final class LogSettings {
  int level;
  String tag;
  
  LogSettings() {}
}
