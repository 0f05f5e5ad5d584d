/*
 * Registers WarehouseViewModel in Hilt's view model maps under a lazy class key. BindsModule maps
 * that key to the injected instance, and KeyModule adds the same key to Hilt's key set.
 */
package com.jalnobex.lagerregal.ui.warehouse;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WarehouseViewModel_HiltModules {
  private WarehouseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WarehouseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WarehouseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WarehouseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant true; the map entry's key carries the information, not this value.
      return true;
    }
  }
}
