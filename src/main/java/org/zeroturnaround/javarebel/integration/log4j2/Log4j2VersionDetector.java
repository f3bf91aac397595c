/*
 * Reports the log4j version to the version statistics, using the LogManager class that
 * instrumented code passes in. Each version number is cut down to its major and minor parts before
 * it is reported.
 */
package org.zeroturnaround.javarebel.integration.log4j2;

import org.zeroturnaround.javarebel.util.FirstFoundVersionDetector;
import org.zeroturnaround.javarebel.util.FrameworkVersionDetector;
import org.zeroturnaround.javarebel.util.FrameworkVersionDetectors;
import org.zeroturnaround.javarebel.util.MajorMinorOnlyFrameworkVersion;
import org.zeroturnaround.javarebel.util.VersionStats;

public class Log4j2VersionDetector {
  /**
   * Method used by instrumentation
   * @param target A log4j LogManager class
   */
  public static void detectVersion(Class target) {
    // Package implementation data is listed before manifest attributes, so it is tried first.
    VersionStats vs = new VersionStats("log4j", new FirstFoundVersionDetector(
        new FrameworkVersionDetector[] {
            new MajorMinorOnlyFrameworkVersion(FrameworkVersionDetectors.byPackageImpl(target)),
            new MajorMinorOnlyFrameworkVersion(FrameworkVersionDetectors.byManifestAttributes(target))
        }
    ));
    vs.report();
  }
}
