// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel.integration.monitor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Watches files by their lastModified. */
public class FileMonitorAdapter {
  private final Map<File, Long> files = new HashMap<File, Long>();

  public synchronized void addFile(File file) {
    files.put(file, file.lastModified());
  }

  public synchronized boolean isDirty() {
    for (Map.Entry<File, Long> e : files.entrySet()) {
      if (e.getKey().lastModified() != e.getValue()) {
        return true;
      }
    }
    return false;
  }

  public synchronized void reset() {
    for (Map.Entry<File, Long> e : files.entrySet()) {
      e.setValue(e.getKey().lastModified());
    }
  }

  public synchronized void destroy() {
    files.clear();
  }
}
