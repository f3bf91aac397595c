/*
 * Writes a log4j2-test.xml before Log4j2 starts, then rewrites its root level and checks that the
 * next logger call, a direct appender append or an explicit reloader check loads the change. All
 * tests share that file and one LoggerContext, so a test sees whatever level an earlier one left.
 */
package org.zeroturnaround.javarebel.integration.log4j2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.apache.logging.log4j.message.SimpleMessage;
import org.junit.Test;

/** Runs under the stubs agent, which applies the plug-in's processors to Log4j2 as it loads. */
public class Log4j2PluginTest {
  private static final File CONFIG = new File("target/test-classes/log4j2-test.xml");

  static {
    // Written before Log4j2 starts, so Log4j2 finds it on the class path as a file URL.
    write(CONFIG, "info");
  }

  /** Writes a configuration with the given root level and moves its lastModified on. */
  private static void write(File file, String level) {
    long before = file.lastModified();
    try (FileWriter w = new FileWriter(file)) {
      w.write("<Configuration><Appenders><Console name=\"A\"/></Appenders><Loggers><Root level=\"" + level
          + "\"><AppenderRef ref=\"A\"/></Root></Loggers></Configuration>");
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    // Adding 2000 ms keeps lastModified different even when two writes fall in one timestamp tick;
    // a missing file gives before 0, so its stamp becomes 2000.
    file.setLastModified(before + 2000);
  }

  private static LoggerContext context() {
    return (LoggerContext) LogManager.getContext(false);
  }

  @Test
  public void changedConfigurationReloadsOnNextLogCall() {
    org.apache.logging.log4j.Logger log = LogManager.getLogger("test");
    assertFalse(log.isDebugEnabled());
    write(CONFIG, "debug");
    // True only because the instrumented isEnabled reloads the changed file before it answers.
    assertTrue(log.isDebugEnabled());
  }

  @Test
  public void eventAppendedStraightToAppenderReloads() {
    LoggerContext ctx = context();
    write(CONFIG, "warn");
    // Bypasses every Logger, so the reload can only come from the appender's flush, which
    // OutputStreamManagerCBP instruments.
    ctx.getConfiguration().getAppender("A").append(
        new Log4jLogEvent("test", null, null, Level.INFO, new SimpleMessage("direct"), null));
    // The Configuration is fetched again because a reload swaps in a new Configuration object; ""
    // names the root logger.
    assertEquals(Level.WARN, ctx.getConfiguration().getLoggerConfig("").getLevel());
  }

  @Test
  public void versionIsReportedOnFirstGetLogger() throws Exception {
    LogManager.getLogger("test");
    Field versionDetected = LogManager.class.getDeclaredField("_versionDetected");
    versionDetected.setAccessible(true);
    assertEquals(true, versionDetected.get(null));
  }

  @Test
  public void pluginIsOnOnlyWithLog4jCore() throws Exception {
    final ClassLoader apiOnly = new URLClassLoader(
        new URL[] {LogManager.class.getProtectionDomain().getCodeSource().getLocation()}, null);
    assertTrue(new Log4j2Plugin().checkDependencies(null, name -> getClass().getResource("/" + name.replace('.', '/') + ".class")));
    // The loader holds only the log4j-api jar and has the bootstrap loader as parent, so core
    // classes are not found; ClassLoader.getResource takes names without the leading slash that
    // Class.getResource needs for an absolute name.
    assertFalse(new Log4j2Plugin().checkDependencies(null, name -> apiOnly.getResource(name.replace('.', '/') + ".class")));
  }

  @Test
  public void onlyFileUrlsAreWatched() throws Exception {
    File other = new File("target/test-classes/other.xml");
    write(other, "info");
    Log4j2ConfigReloader reloader = new Log4j2ConfigReloader();
    Configuration before = context().getConfiguration();
    reloader.registerLogFile(new URL("jar:" + other.toURI() + "!/log4j2.xml"));
    write(other, "info");
    reloader.checkAndReloadConfig();
    // A jar: URL is not watched, so the rewrite leaves the very same Configuration in place.
    assertSame(before, context().getConfiguration());
    reloader.registerLogFile(other.toURI().toURL());
    write(other, "info");
    reloader.checkAndReloadConfig();
    // The file: URL is watched and the rewrite moved its stamp on by 2000 ms, so the check builds
    // a new Configuration.
    assertNotSame(before, context().getConfiguration());
  }
}
