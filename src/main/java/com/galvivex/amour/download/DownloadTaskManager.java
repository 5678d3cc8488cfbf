/*
 * Process-wide registry of the download ids that have a running thread, with every access guarded
 * by the instance lock; start records an id before launching its thread, and finish removes it.
 */
package com.galvivex.amour.download;

import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the downloads whose DownloadThread is running.
 */
final class DownloadTaskManager {
  private static DownloadTaskManager instance;
  private final Set running = new HashSet();

  static synchronized DownloadTaskManager getInstance() {
    if (instance == null)
      instance = new DownloadTaskManager();
    return instance;
  }

  final synchronized boolean isRunning(long id) {
    return running.contains(id);
  }

  final void start(DownloadInfo info) {
    synchronized (this) {
      // The id is added before startThread, so an isRunning check made while the thread starts
      // already sees it; the thread itself is started outside the lock.
      running.add(info.id);
    }
    info.startThread();
  }

  // Called by DownloadThread once the row holds its final status for this run.
  final synchronized void finish(long id) {
    running.remove(id);
  }

  final synchronized int getTaskCount() {
    return running.size();
  }
}
