package com.jalnobex.lagerregal;

/**
 * Implemented by SingletonC, so the application-level component injects Lagerregal.
 */
public interface Lagerregal_GeneratedInjector {
  /**
   * Injects dependencies into the annotated element.
   */
  void injectLagerregal(Lagerregal lagerregal);
}
