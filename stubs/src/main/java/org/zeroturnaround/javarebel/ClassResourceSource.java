// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel;

import java.net.URL;

public interface ClassResourceSource {
  /** The class file of the named class, or null when there is none. */
  URL getClassResource(String className);
}
