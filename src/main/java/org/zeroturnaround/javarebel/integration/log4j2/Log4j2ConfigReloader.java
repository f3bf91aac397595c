/*
 * Tracks the Log4j2 configuration files that Log4j2 opens and reconfigures every Log4j2 logger
 * context once one of them changes. Instrumented Log4j2 code passes each configuration URL to
 * registerLogFile. Each file URL is recorded once in a synchronized set and added to one shared
 * FileMonitorAdapter. checkAndReloadConfig polls that adapter and, when it is dirty, runs
 * reloadConfig and then resets the adapter. destroy releases the adapter.
 */
package org.zeroturnaround.javarebel.integration.log4j2;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.impl.Log4jContextFactory;
import org.apache.logging.log4j.core.selector.ContextSelector;
import org.apache.logging.log4j.spi.LoggerContextFactory;
import org.zeroturnaround.javarebel.Logger;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.integration.monitor.FileMonitorAdapter;
import org.zeroturnaround.javarebel.support.FileResource;
import org.zeroturnaround.javarebel.support.ResourceUtils;

/**
 * Reloads the Log4j configuration file when needed.
 */
public class Log4j2ConfigReloader {

  private static final Logger log = LoggerFactory.getLogger("Log4j2");
  /** Singleton instance. */
  private static final Log4j2ConfigReloader instance = new Log4j2ConfigReloader();

  /** Configuration file urls already registered. */
  private final Set<URL> urls = Collections.synchronizedSet(new HashSet<URL>());
  /**
   * One monitor per reloader; since the reloader is a singleton, all registered files share it.
   */
  private final FileMonitorAdapter fileMonitorAdapter;

  protected Log4j2ConfigReloader() {
    fileMonitorAdapter = new FileMonitorAdapter();
  }

  public static Log4j2ConfigReloader getInstance() {
    return instance;
  }

  /**
   * Non-file URLs, such as ones inside a jar, are rejected with a warning because they cannot be
   * watched as a File.
   */
  public void registerLogFile(URL url) {
    if(url == null || !ResourceUtils.isFileURL(url)) {
      log.warn("Log4j2 configuration file url is invalid");
      return;
    }
    // Set.add returns false for a URL already seen, so repeated configuration loads never add the
    // same file to the monitor twice.
    if(!urls.add(url)) {
      return;
    }
    FileResource fileResource = new FileResource(url);
    File confFile = fileResource.getFile();
    fileMonitorAdapter.addFile(confFile);
    log.info("Added Log4j2 configuration: {}", confFile.getAbsolutePath());
  }

  public void checkAndReloadConfig() {
    // Cheap early exit, so calling this often costs little while nothing has changed.
    if(!fileMonitorAdapter.isDirty()) {
      return;
    }
    log.infoEcho("Reloading log4j2 configuration.");
    reloadConfig();
    // Reset comes after the reload, so the same change does not trigger a second reload on the
    // next check.
    fileMonitorAdapter.reset();
  }

  public static void reloadConfig() {
    LoggerContextFactory loggerContextFactory = LogManager.getFactory();
    // Only the core Log4jContextFactory exposes a ContextSelector; any other factory is just
    // reported and nothing is reconfigured.
    if (loggerContextFactory instanceof Log4jContextFactory) {
      reloadLog4jContextFactory((Log4jContextFactory) loggerContextFactory);
    } else {
      log.warn("log4j2 unsupported LoggerContextFactory: {}", loggerContextFactory.getClass().getCanonicalName());
    }

  }

  private static void reloadLog4jContextFactory(Log4jContextFactory factory) {
    ContextSelector selector = factory.getSelector();
    List<LoggerContext> list = selector.getLoggerContexts();
    // Every context the selector knows is reconfigured, not only the one that loaded the changed
    // file.
    for(LoggerContext loggerContext: list) {
      loggerContext.reconfigure();
    }
  }

  public void destroy() {
    fileMonitorAdapter.destroy();
  }

}
