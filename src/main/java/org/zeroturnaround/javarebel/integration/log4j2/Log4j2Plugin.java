/*
 * Hooks Log4j2 into JRebel. preinit attaches bytecode processors to five Log4j2 classes and
 * registers a listener that destroys the shared reloader's file monitor when this plugin's class
 * loader goes away. checkDependencies turns the plugin on only when both the core Logger and
 * ConfigurationFactory classes are present. The remaining methods return fixed identification
 * strings.
 */
package org.zeroturnaround.javarebel.integration.log4j2;

import org.zeroturnaround.javarebel.ClassLoaderDestructionListener;
import org.zeroturnaround.javarebel.ClassResourceSource;
import org.zeroturnaround.javarebel.Integration;
import org.zeroturnaround.javarebel.IntegrationFactory;
import org.zeroturnaround.javarebel.Plugin;
import org.zeroturnaround.javarebel.integration.log4j2.cbp.ConfigurationFactoryCBP;
import org.zeroturnaround.javarebel.integration.log4j2.cbp.ConfigurationSourceCBP;
import org.zeroturnaround.javarebel.integration.log4j2.cbp.LogManagerCBP;
import org.zeroturnaround.javarebel.integration.log4j2.cbp.Logger2CBP;
import org.zeroturnaround.javarebel.integration.log4j2.cbp.OutputStreamManagerCBP;

/**
 * Reloads log4j configuration when needed.
 */
public class Log4j2Plugin implements Plugin {

  public static final String PLUGIN_PREFIX = "Log4j2";

  public void preinit() {
    Integration integration = IntegrationFactory.getInstance();
    // The plugin's own loader is used both to scope the processors and as the loader whose
    // destruction triggers cleanup.
    ClassLoader cl = Log4j2Plugin.class.getClassLoader();

    integration.addIntegrationProcessor(cl, "org.apache.logging.log4j.core.config.ConfigurationFactory", new ConfigurationFactoryCBP());
    integration.addIntegrationProcessor(cl, "org.apache.logging.log4j.core.config.ConfigurationSource", new ConfigurationSourceCBP());
    integration.addIntegrationProcessor(cl, "org.apache.logging.log4j.core.Logger", new Logger2CBP());
    integration.addIntegrationProcessor(cl, "org.apache.logging.log4j.core.appender.OutputStreamManager", new OutputStreamManagerCBP());
    // Each processor is keyed by the fully qualified name of the Log4j2 class it rewrites when
    // that class is loaded.
    integration.addIntegrationProcessor(cl, "org.apache.logging.log4j.LogManager", new LogManagerCBP());

    integration.addClassLoaderDestructionListener(cl, new ClassLoaderDestructionListener() {
      @Override
      public void onDestroy(ClassLoader cl) {
        // The destroyed loader argument is ignored; the singleton reloader is always the one
        // cleaned up.
        Log4j2ConfigReloader.getInstance().destroy();
      }
    });
  }

  public boolean checkDependencies(ClassLoader cl, ClassResourceSource crs) {
    // Both classes must be found; missing either returns false.
    return crs.getClassResource("org.apache.logging.log4j.core.Logger") != null && crs.getClassResource("org.apache.logging.log4j.core.config.ConfigurationFactory") != null;
  }

  public String getId() {
    return "log4j2_plugin";
  }

  public String getName() {
    return "Log4j2 plugin";
  }

  public String getDescription() {
    // Returned as an HTML list item fragment.
    return "<li>Log4j2 JRebel plugin. Remembers the configuration file used for Log4j2 initialization, monitors it for updates, makes Log4j2 reinitialize itself when this file is changed.</li>";
  }

  public String getAuthor() {
    // No author or website is given; both return null.
    return null;
  }

  public String getWebsite() {
    return null;
  }

  public String getSupportedVersions() {
    return "2.0+";
  }

  public String getTestedVersions() {
    return "2.0, 2.4";
  }
}
