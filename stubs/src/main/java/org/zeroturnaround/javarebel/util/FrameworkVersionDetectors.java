// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel.util;

import java.util.jar.JarFile;

public class FrameworkVersionDetectors {
  /** The implementation version of the class's package. */
  public static FrameworkVersionDetector byPackageImpl(final Class<?> c) {
    return () -> c.getPackage() == null ? null : c.getPackage().getImplementationVersion();
  }

  /** The Implementation-Version in the manifest of the jar the class comes from. */
  public static FrameworkVersionDetector byManifestAttributes(final Class<?> c) {
    return () -> {
      try (JarFile jar = new JarFile(c.getProtectionDomain().getCodeSource().getLocation().getPath())) {
        return jar.getManifest().getMainAttributes().getValue("Implementation-Version");
      } catch (Exception e) {
        return null;
      }
    };
  }
}
