/*
 * Registers ScannerViewModel with Hilt's view-model map in two parts. BindsModule binds the
 * ScannerViewModel instance as a ViewModel under its class key, and KeyModule adds that same key
 * to the key set. The private constructors mean neither class is ever instantiated.
 */
package com.jalnobex.lagerregal.ui.scanner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScannerViewModel_HiltModules {
  private ScannerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScannerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScannerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds ScannerViewModel's class key to the key set that HiltViewModelMap.KeySet collects.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ScannerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
