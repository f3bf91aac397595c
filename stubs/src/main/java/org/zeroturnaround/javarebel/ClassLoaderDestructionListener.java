// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel;

public interface ClassLoaderDestructionListener {
  void onDestroy(ClassLoader cl);
}
