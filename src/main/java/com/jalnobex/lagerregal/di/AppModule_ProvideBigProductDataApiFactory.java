/*
 * Supplies AppModule's BigProductDataApi through a factory that holds no state, so create()
 * returns one shared instance that is built on first use inside the nested holder class.
 */
package com.jalnobex.lagerregal.di;

import com.jalnobex.lagerregal.data.remote.BigProductDataApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBigProductDataApiFactory implements Factory<BigProductDataApi> {
  @Override
  public BigProductDataApi get() {
    return provideBigProductDataApi();
  }

  public static AppModule_ProvideBigProductDataApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BigProductDataApi provideBigProductDataApi() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null api.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBigProductDataApi());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideBigProductDataApiFactory INSTANCE = new AppModule_ProvideBigProductDataApiFactory();
  }
}
