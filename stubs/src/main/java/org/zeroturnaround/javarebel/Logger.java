// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel;

/** Writes one line per call to standard error. */
public class Logger {
  private final String name;

  Logger(String name) {
    this.name = name;
  }

  public void info(String message) {
    print("INFO", message);
  }

  public void info(String message, Object arg) {
    print("INFO", message.replace("{}", String.valueOf(arg)));
  }

  public void infoEcho(String message) {
    print("INFO", message);
  }

  public void warn(String message) {
    print("WARN", message);
  }

  public void warn(String message, Object arg) {
    print("WARN", message.replace("{}", String.valueOf(arg)));
  }

  private void print(String level, String message) {
    System.err.println("[host] " + name + " " + level + ": " + message);
  }
}
