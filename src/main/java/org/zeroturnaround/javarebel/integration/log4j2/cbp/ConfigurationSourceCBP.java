/*
 * Bytecode processor that passes each class it receives, with the method names fromResource and
 * fromUri, to ConfigurationCBPHelper.
 */
package org.zeroturnaround.javarebel.integration.log4j2.cbp;

import java.util.Arrays;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.javarebel.integration.support.CacheAwareJavassistClassBytecodeProcessor;

public class ConfigurationSourceCBP extends CacheAwareJavassistClassBytecodeProcessor {

  @Override
  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    // The class pool and class loader arguments go unused; only the class and these two fixed
    // names reach the helper.
    ConfigurationCBPHelper.process(ctClass, Arrays.asList("fromResource", "fromUri"));
  }

}
