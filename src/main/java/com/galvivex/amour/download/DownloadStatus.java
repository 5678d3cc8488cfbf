/*
 * Classifies status codes by range: success is 200 to 299, and completed adds 400 to 599, so 490
 * counts as completed but 194 does not.
 */
package com.galvivex.amour.download;

/**
 * Status codes of a downloads row: 0 new, 190 pending, 192 running, 193 paused, 194 waiting to
 * retry, 2xx success, 4xx/5xx failed (490 cancelled).
 */
public final class DownloadStatus {
  public static boolean isSuccess(int status) {
    return status >= 200 && status < 300;
  }

  public static boolean isCompleted(int status) {
    return (status >= 200 && status < 300) || (status >= 400 && status < 600);
  }
}
