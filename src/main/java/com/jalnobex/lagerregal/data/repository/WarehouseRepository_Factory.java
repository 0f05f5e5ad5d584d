/*
 * Builds WarehouseRepository objects for Dagger from six providers: two DAO providers and four
 * remote API providers. create stores the providers, and get resolves every provider at call time
 * and hands the results to newInstance, which calls the repository constructor. The factory caches
 * nothing, so each get yields a new repository unless the component wraps this factory in a
 * scoping provider.
 */
package com.jalnobex.lagerregal.data.repository;

import com.jalnobex.lagerregal.data.local.StorageItemDao;
import com.jalnobex.lagerregal.data.local.VirtualRoomDao;
import com.jalnobex.lagerregal.data.remote.BigProductDataApi;
import com.jalnobex.lagerregal.data.remote.GoogleBooksApi;
import com.jalnobex.lagerregal.data.remote.OpenFoodFactsApi;
import com.jalnobex.lagerregal.data.remote.OpenLibraryApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WarehouseRepository_Factory implements Factory<WarehouseRepository> {
  private final Provider<StorageItemDao> itemDaoProvider;

  private final Provider<VirtualRoomDao> roomDaoProvider;

  private final Provider<OpenFoodFactsApi> foodApiProvider;

  private final Provider<OpenLibraryApi> bookApiProvider;

  private final Provider<GoogleBooksApi> googleBooksApiProvider;

  private final Provider<BigProductDataApi> bigProductDataApiProvider;

  /**
   * Private, so instances come only from create.
   */
  private WarehouseRepository_Factory(Provider<StorageItemDao> itemDaoProvider,
      Provider<VirtualRoomDao> roomDaoProvider, Provider<OpenFoodFactsApi> foodApiProvider,
      Provider<OpenLibraryApi> bookApiProvider, Provider<GoogleBooksApi> googleBooksApiProvider,
      Provider<BigProductDataApi> bigProductDataApiProvider) {
    this.itemDaoProvider = itemDaoProvider;
    this.roomDaoProvider = roomDaoProvider;
    this.foodApiProvider = foodApiProvider;
    this.bookApiProvider = bookApiProvider;
    this.googleBooksApiProvider = googleBooksApiProvider;
    this.bigProductDataApiProvider = bigProductDataApiProvider;
  }

  @Override
  public WarehouseRepository get() {
    // Resolves the providers in constructor order on every call, so any scoping of the DAOs or
    // APIs is decided by their own providers.
    return newInstance(itemDaoProvider.get(), roomDaoProvider.get(), foodApiProvider.get(), bookApiProvider.get(), googleBooksApiProvider.get(), bigProductDataApiProvider.get());
  }

  public static WarehouseRepository_Factory create(Provider<StorageItemDao> itemDaoProvider,
      Provider<VirtualRoomDao> roomDaoProvider, Provider<OpenFoodFactsApi> foodApiProvider,
      Provider<OpenLibraryApi> bookApiProvider, Provider<GoogleBooksApi> googleBooksApiProvider,
      Provider<BigProductDataApi> bigProductDataApiProvider) {
    return new WarehouseRepository_Factory(itemDaoProvider, roomDaoProvider, foodApiProvider, bookApiProvider, googleBooksApiProvider, bigProductDataApiProvider);
  }

  /**
   * Lets generated code construct the repository directly from already resolved dependencies. The
   * argument order must match the WarehouseRepository constructor: item DAO, room DAO, then the
   * food, book, Google Books and big product data APIs.
   */
  public static WarehouseRepository newInstance(StorageItemDao itemDao, VirtualRoomDao roomDao,
      OpenFoodFactsApi foodApi, OpenLibraryApi bookApi, GoogleBooksApi googleBooksApi,
      BigProductDataApi bigProductDataApi) {
    return new WarehouseRepository(itemDao, roomDao, foodApi, bookApi, googleBooksApi, bigProductDataApi);
  }
}
