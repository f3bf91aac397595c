// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel.util;

import org.zeroturnaround.javarebel.LoggerFactory;

public class VersionStats {
  private final String name;
  private final FrameworkVersionDetector detector;

  public VersionStats(String name, FrameworkVersionDetector detector) {
    this.name = name;
    this.detector = detector;
  }

  public void report() {
    LoggerFactory.getLogger("VersionStats").info(name + " version {}", detector.getVersion());
  }
}
