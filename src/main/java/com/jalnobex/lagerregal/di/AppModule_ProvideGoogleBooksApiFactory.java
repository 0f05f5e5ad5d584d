/*
 * Hands out AppModule's GoogleBooksApi through a factory with no fields, so create() reuses a
 * single instance that the holder class sets up the first time it is read.
 */
package com.jalnobex.lagerregal.di;

import com.jalnobex.lagerregal.data.remote.GoogleBooksApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGoogleBooksApiFactory implements Factory<GoogleBooksApi> {
  @Override
  public GoogleBooksApi get() {
    return provideGoogleBooksApi();
  }

  public static AppModule_ProvideGoogleBooksApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleBooksApi provideGoogleBooksApi() {
    // If the module yields null, checkNotNullFromProvides throws instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGoogleBooksApi());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideGoogleBooksApiFactory INSTANCE = new AppModule_ProvideGoogleBooksApiFactory();
  }
}
