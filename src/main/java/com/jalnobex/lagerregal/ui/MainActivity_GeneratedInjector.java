/*
 * Declares the single entry point that fills in a MainActivity's injected dependencies.
 */
package com.jalnobex.lagerregal.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
