// Stand-in for the host's agent (the class-reloading agent is not rebuilt here): loads plug-ins, applies their processors.
package org.zeroturnaround.javarebel;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

/** Argument: the plug-in class names, separated by commas. */
public class HostAgent implements ClassFileTransformer {
  private static final Logger log = LoggerFactory.getLogger("Host");

  public static void premain(String args, Instrumentation inst) throws Exception {
    final Integration integration = IntegrationFactory.getInstance();
    inst.addTransformer(new HostAgent());
    final ClassLoader scl = ClassLoader.getSystemClassLoader();
    for (String name : args.split(",")) {
      Plugin plugin = (Plugin) Class.forName(name.trim(), true, scl).getDeclaredConstructor().newInstance();
      log.info("Plug-in " + plugin.getId() + ": " + plugin.getName() + " " + plugin.getDescription()
          + (plugin.getAuthor() == null ? "" : " by " + plugin.getAuthor())
          + (plugin.getWebsite() == null ? "" : " " + plugin.getWebsite())
          + " (supported " + plugin.getSupportedVersions() + ", tested " + plugin.getTestedVersions() + ")");
      if (plugin.checkDependencies(scl, className -> scl.getResource(className.replace('.', '/') + ".class"))) {
        plugin.preinit();
      } else {
        log.info("Plug-in " + plugin.getId() + " is off: its dependencies are missing");
      }
    }
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      for (Object[] l : integration.destructionListeners) {
        ((ClassLoaderDestructionListener) l[1]).onDestroy((ClassLoader) l[0]);
      }
    }));
  }

  @Override
  public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
    ClassBytecodeProcessor processor = className == null ? null
        : IntegrationFactory.getInstance().processors.get(className.replace('/', '.'));
    return processor == null ? null : processor.process(loader, className.replace('/', '.'), bytes);
  }
}
