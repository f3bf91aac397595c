package org.zeroturnaround.javarebel.integration.log4j2.cbp;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.javarebel.integration.log4j2.Log4j2ConfigReloader;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

public class OutputStreamManagerCBP extends JavassistClassBytecodeProcessor {

  @Override
  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    // flush() is in every 2.x and follows an event's output, so output that reaches an appender
    // without a Logger call also reloads.
    ctClass.getDeclaredMethod("flush").insertBefore(Log4j2ConfigReloader.class.getName() + ".getInstance().checkAndReloadConfig();");
  }
}
