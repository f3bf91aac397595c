// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel;

public class IntegrationFactory {
  private static final Integration instance = new Integration();

  public static Integration getInstance() {
    return instance;
  }
}
