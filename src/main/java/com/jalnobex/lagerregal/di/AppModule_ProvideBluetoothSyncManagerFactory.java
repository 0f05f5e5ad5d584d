/*
 * Builds a BluetoothSyncManager by taking a Context from the injected provider and passing it to
 * AppModule's provider method. The factory keeps no manager of its own, so each get() call asks
 * the module again. create() wraps the given provider in a new factory each time.
 */
package com.jalnobex.lagerregal.di;

import android.content.Context;

import com.jalnobex.lagerregal.data.bluetooth.BluetoothSyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideBluetoothSyncManagerFactory implements Factory<BluetoothSyncManager> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideBluetoothSyncManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothSyncManager get() {
    return provideBluetoothSyncManager(contextProvider.get());
  }

  public static AppModule_ProvideBluetoothSyncManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideBluetoothSyncManagerFactory(contextProvider);
  }

  /**
   * This is static so a caller that already holds a Context can skip the factory; it throws rather
   * than return null.
   */
  public static BluetoothSyncManager provideBluetoothSyncManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBluetoothSyncManager(context));
  }
}
