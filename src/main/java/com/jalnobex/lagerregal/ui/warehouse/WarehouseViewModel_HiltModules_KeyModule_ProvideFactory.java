/*
 * Supplies KeyModule's boolean to Dagger through one shared factory instance. get and provide both
 * forward to KeyModule.provide.
 */
package com.jalnobex.lagerregal.ui.warehouse;

import dagger.internal.Factory;

public final class WarehouseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WarehouseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WarehouseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the singleton until create first touches it, through the
   * JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    static final WarehouseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WarehouseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
