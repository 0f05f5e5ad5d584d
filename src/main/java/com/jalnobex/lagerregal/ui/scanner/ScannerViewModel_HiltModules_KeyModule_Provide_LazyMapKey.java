/*
 * Holds the same ScannerViewModel class name for the KeyModule entry, and a static field keeps the
 * type referenced.
 */
package com.jalnobex.lagerregal.ui.scanner;

public final class ScannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ScannerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jalnobex.lagerregal.ui.scanner.ScannerViewModel";
}
