// Stand-in for the host's SDK (the class-reloading agent is not rebuilt here).
package org.zeroturnaround.javarebel.integration.support;

/** The host's cache of processed classes is not rebuilt. */
public abstract class CacheAwareJavassistClassBytecodeProcessor extends JavassistClassBytecodeProcessor {
}
