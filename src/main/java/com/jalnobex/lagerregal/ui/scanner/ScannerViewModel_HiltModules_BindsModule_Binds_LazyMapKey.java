/*
 * Stores ScannerViewModel's fully qualified name as the lazy class key, while a typed static field
 * keeps the type referenced.
 */
package com.jalnobex.lagerregal.ui.scanner;

public final class ScannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ScannerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jalnobex.lagerregal.ui.scanner.ScannerViewModel";
}
