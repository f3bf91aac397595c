/*
 * Rewrites getInputFromResource as the class is loaded, so that each openStream call inside it
 * also registers url with Log4j2ConfigReloader for monitoring. If the method is missing, a warning
 * is logged and the class is left unchanged.
 */
package org.zeroturnaround.javarebel.integration.log4j2.cbp;

import org.zeroturnaround.bundled.javassist.CannotCompileException;
import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtMethod;
import org.zeroturnaround.bundled.javassist.NotFoundException;
import org.zeroturnaround.bundled.javassist.expr.ExprEditor;
import org.zeroturnaround.bundled.javassist.expr.MethodCall;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.integration.log4j2.Log4j2ConfigReloader;
import org.zeroturnaround.javarebel.integration.support.JavassistClassBytecodeProcessor;

public class ConfigurationFactoryCBP extends JavassistClassBytecodeProcessor {
    public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
        try {
            CtMethod configurationMethod = ctClass.getDeclaredMethod("getInputFromResource");
            configurationMethod.instrument(new ExprEditor() {

                // This runs once for each method call in getInputFromResource. Calls other than
                // openStream are left as they are.
                public void edit(MethodCall m) throws CannotCompileException {
                    // after the configuration stream is opened, register its url for monitoring
                    if (m.getMethodName().equals("openStream")) {
                        // $_ takes the stream returned by the original call, so callers still get
                        // it. Registration runs only after the open succeeds, and the name url
                        // must resolve inside getInputFromResource.
                        m.replace("$_ = $proceed($$); " + Log4j2ConfigReloader.class.getName() + ".getInstance().registerLogFile(url);");
                    }
                }
            });
        }
        catch (NotFoundException ignore) {
            // This is reached when getDeclaredMethod finds no getInputFromResource.
            LoggerFactory.getLogger("Log4J2").warn("Unable to process ConfigurationFactory");
        }
    }
}
