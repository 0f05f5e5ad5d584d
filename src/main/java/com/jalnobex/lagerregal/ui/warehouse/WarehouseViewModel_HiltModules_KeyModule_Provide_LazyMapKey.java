/*
 * Supplies the key-set entry's lazy map key as a string, equal to the binds entry's name, so both
 * maps use one key.
 */
package com.jalnobex.lagerregal.ui.warehouse;

public final class WarehouseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jalnobex.lagerregal.ui.warehouse.WarehouseViewModel";

  static WarehouseViewModel keepFieldType;
}
