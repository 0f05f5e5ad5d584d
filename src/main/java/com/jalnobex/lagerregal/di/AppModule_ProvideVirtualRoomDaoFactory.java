/*
 * Produces the VirtualRoomDao from an AppDatabase taken from the injected provider, passing the
 * database to AppModule and rejecting a null result. Building the factory does not touch the
 * database; that happens only when get() runs.
 */
package com.jalnobex.lagerregal.di;

import com.jalnobex.lagerregal.data.local.AppDatabase;
import com.jalnobex.lagerregal.data.local.VirtualRoomDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideVirtualRoomDaoFactory implements Factory<VirtualRoomDao> {
  private final Provider<AppDatabase> databaseProvider;

  private AppModule_ProvideVirtualRoomDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VirtualRoomDao get() {
    // Each call reads the provider again and asks the module for a DAO, so nothing is cached here.
    return provideVirtualRoomDao(databaseProvider.get());
  }

  public static AppModule_ProvideVirtualRoomDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideVirtualRoomDaoFactory(databaseProvider);
  }

  /**
   * The static form lets code that already holds a database get the DAO without building a
   * factory.
   */
  public static VirtualRoomDao provideVirtualRoomDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVirtualRoomDao(database));
  }
}
