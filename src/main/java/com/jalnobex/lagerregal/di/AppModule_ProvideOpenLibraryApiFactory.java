/*
 * Exposes AppModule's OpenLibraryApi through a factory with no fields; create() always returns the
 * same instance, which is built when the holder class is first read.
 */
package com.jalnobex.lagerregal.di;

import com.jalnobex.lagerregal.data.remote.OpenLibraryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideOpenLibraryApiFactory implements Factory<OpenLibraryApi> {
  @Override
  public OpenLibraryApi get() {
    return provideOpenLibraryApi();
  }

  public static AppModule_ProvideOpenLibraryApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OpenLibraryApi provideOpenLibraryApi() {
    // checkNotNullFromProvides turns a null from the module into an exception before it reaches
    // the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOpenLibraryApi());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideOpenLibraryApiFactory INSTANCE = new AppModule_ProvideOpenLibraryApiFactory();
  }
}
