/*
 * Supplies, as a plain string, the fully qualified class name that serves as the binds entry's
 * lazy map key.
 */
package com.jalnobex.lagerregal.ui.warehouse;

public final class WarehouseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jalnobex.lagerregal.ui.warehouse.WarehouseViewModel";

  static WarehouseViewModel keepFieldType;
}
