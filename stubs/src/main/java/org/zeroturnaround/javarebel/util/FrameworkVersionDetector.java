// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel.util;

public interface FrameworkVersionDetector {
  /** The version found, or null. */
  String getVersion();
}
