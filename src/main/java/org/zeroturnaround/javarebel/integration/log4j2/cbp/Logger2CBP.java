package org.zeroturnaround.javarebel.integration.log4j2.cbp;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtMethod;
import org.zeroturnaround.javarebel.integration.log4j2.Log4j2ConfigReloader;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

public class Logger2CBP extends JavassistClassBytecodeProcessor {

  @Override
  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    // Every logging call in every 2.x version asks isEnabled first, before any event is in flight;
    // a reload started from an appender's output would wait for that event and never return.
    CtMethod[] methods = ctClass.getDeclaredMethods("isEnabled");
    for (int i = 0; i < methods.length; i++) {
      methods[i].insertBefore(Log4j2ConfigReloader.class.getName() + ".getInstance().checkAndReloadConfig();");
    }
  }
}
