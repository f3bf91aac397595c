// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel.util;

public class FirstFoundVersionDetector implements FrameworkVersionDetector {
  private final FrameworkVersionDetector[] detectors;

  public FirstFoundVersionDetector(FrameworkVersionDetector[] detectors) {
    this.detectors = detectors;
  }

  @Override
  public String getVersion() {
    for (FrameworkVersionDetector detector : detectors) {
      String version = detector.getVersion();
      if (version != null) {
        return version;
      }
    }
    return null;
  }
}
