/*
 * Gives access to AppModule's OpenFoodFactsApi; because the factory has no fields, one instance is
 * enough, and create() returns it from a holder class that is loaded lazily.
 */
package com.jalnobex.lagerregal.di;

import com.jalnobex.lagerregal.data.remote.OpenFoodFactsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideOpenFoodFactsApiFactory implements Factory<OpenFoodFactsApi> {
  @Override
  public OpenFoodFactsApi get() {
    return provideOpenFoodFactsApi();
  }

  public static AppModule_ProvideOpenFoodFactsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OpenFoodFactsApi provideOpenFoodFactsApi() {
    // A null result from the module method makes checkNotNullFromProvides throw, so get() never
    // returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOpenFoodFactsApi());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideOpenFoodFactsApiFactory INSTANCE = new AppModule_ProvideOpenFoodFactsApiFactory();
  }
}
