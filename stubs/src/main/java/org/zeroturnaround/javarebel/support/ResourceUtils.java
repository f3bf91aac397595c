// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel.support;

import java.net.URL;

public class ResourceUtils {
  public static boolean isFileURL(URL url) {
    return "file".equals(url.getProtocol());
  }
}
