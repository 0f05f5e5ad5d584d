/*
 * Produces the StorageItemDao by reading an AppDatabase from the injected provider and passing it
 * to AppModule's provider method, which null-checks its result. The provider is kept rather than
 * the database itself, so no database is needed until get() is first called.
 */
package com.jalnobex.lagerregal.di;

import com.jalnobex.lagerregal.data.local.AppDatabase;
import com.jalnobex.lagerregal.data.local.StorageItemDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideStorageItemDaoFactory implements Factory<StorageItemDao> {
  private final Provider<AppDatabase> databaseProvider;

  private AppModule_ProvideStorageItemDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StorageItemDao get() {
    // The database is fetched again on every call, so whether repeated calls share one database
    // depends on the provider that was passed in.
    return provideStorageItemDao(databaseProvider.get());
  }

  public static AppModule_ProvideStorageItemDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideStorageItemDaoFactory(databaseProvider);
  }

  public static StorageItemDao provideStorageItemDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStorageItemDao(database));
  }
}
