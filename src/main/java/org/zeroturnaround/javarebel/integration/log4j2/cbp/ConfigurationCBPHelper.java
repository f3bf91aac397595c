/*
 * Rewrites the named Log4j2 configuration methods so that each openStream or openConnection call
 * inside them also reports its target to Log4j2ConfigReloader.
 */
package org.zeroturnaround.javarebel.integration.log4j2.cbp;

import java.util.List;

import org.zeroturnaround.bundled.javassist.CannotCompileException;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.NotFoundException;
import org.zeroturnaround.bundled.javassist.expr.ExprEditor;
import org.zeroturnaround.bundled.javassist.expr.MethodCall;
import org.zeroturnaround.javarebel.Logger;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.integration.log4j2.Log4j2ConfigReloader;

public class ConfigurationCBPHelper {
  private static final Logger log = LoggerFactory.getLogger("Log4j2");

  public static void process(CtClass ctClass, List<String> configMethods) throws CannotCompileException {
    for (String configMethod : configMethods) {
      try {
        // getDeclaredMethod takes a name only, so it finds a method by that name without checking
        // parameter types.
        ctClass.getDeclaredMethod(configMethod)
               .instrument(new ExprEditor() {
                 public void edit(MethodCall m) throws CannotCompileException {
                   // $_ = $proceed($$) keeps the original call and its result, then $0, the object
                   // the call was made on, is passed to registerLogFile.
                   if ("openStream".equals(m.getMethodName()) || "openConnection".equals(m.getMethodName())) m
                       .replace("$_ = $proceed($$); " + Log4j2ConfigReloader.class.getName() + ".getInstance().registerLogFile($0);");
                 }
               });
      }
      catch (NotFoundException ignore) {
        // A missing method is logged and skipped, and the loop carries on with the remaining
        // names.
        log.info("Skipped " + ctClass.getSimpleName() + "#" + configMethod);
      }
    }
  }
}
