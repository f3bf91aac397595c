/*
 * Changes the loaded LogManager class so that its getLogger methods call Log4j2VersionDetector. A
 * static flag added to the class lets the detector run only once for that class.
 */
package org.zeroturnaround.javarebel.integration.log4j2.cbp;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtField;
import org.zeroturnaround.bundled.javassist.CtMethod;
import org.zeroturnaround.javarebel.ClassBytecodeProcessor;
import org.zeroturnaround.javarebel.integration.log4j2.Log4j2VersionDetector;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;
import org.zeroturnaround.javarebel.util.VersionStats;

public class LogManagerCBP extends JavassistClassBytecodeProcessor implements ClassBytecodeProcessor {

  @Override
  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    cp.importPackage(VersionStats.class.getName());
    // The flag is static, so every getLogger overload in the class shares it.
    CtField f = CtField.make(
        "private static boolean _versionDetected = false;",
        ctClass
    );
    ctClass.addField(f);
    // Report the log4j version once, on the first getLogger call
    CtMethod[] methods = ctClass.getDeclaredMethods("getLogger");
    // Only getLogger methods declared in this class get the guard; inherited ones are left
    // unchanged.
    for (int i = 0; i < methods.length; i++) {
      // The block runs before the original method body. The detector and LogManager are named in
      // full because this source is compiled in the target class's context.
      methods[i].insertBefore(
          new StringBuilder()
            .append("{  if (!_versionDetected) {")
            .append(Log4j2VersionDetector.class.getName())
            .append(".detectVersion(org.apache.logging.log4j.LogManager.class);")
            .append("    _versionDetected = true;")
            .append("  }")
            .append("}")
            .toString()
      );
    }
  }
}
