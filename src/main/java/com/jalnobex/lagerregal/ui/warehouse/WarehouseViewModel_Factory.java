/*
 * Builds WarehouseViewModel instances for Dagger from five providers, one for each constructor
 * argument. create stores the providers once, and each get asks every provider for its value and
 * passes the results to newInstance in constructor order. Whether a provider hands back a shared
 * object or a new one depends on the binding behind it, not on this class.
 */
package com.jalnobex.lagerregal.ui.warehouse;

import com.jalnobex.lagerregal.data.bluetooth.BluetoothSyncManager;
import com.jalnobex.lagerregal.data.repository.WarehouseRepository;
import com.jalnobex.lagerregal.domain.usecase.DeleteItemUseCase;
import com.jalnobex.lagerregal.domain.usecase.MoveItemUseCase;
import com.jalnobex.lagerregal.domain.usecase.SearchItemsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WarehouseViewModel_Factory implements Factory<WarehouseViewModel> {
  private final Provider<SearchItemsUseCase> searchItemsUseCaseProvider;

  private final Provider<MoveItemUseCase> moveItemUseCaseProvider;

  private final Provider<DeleteItemUseCase> deleteItemUseCaseProvider;

  private final Provider<WarehouseRepository> repositoryProvider;

  private final Provider<BluetoothSyncManager> bluetoothSyncManagerProvider;

  /**
   * Private, so instances come only through create; the final fields keep the same provider
   * references for the factory's lifetime.
   */
  private WarehouseViewModel_Factory(Provider<SearchItemsUseCase> searchItemsUseCaseProvider,
      Provider<MoveItemUseCase> moveItemUseCaseProvider,
      Provider<DeleteItemUseCase> deleteItemUseCaseProvider,
      Provider<WarehouseRepository> repositoryProvider,
      Provider<BluetoothSyncManager> bluetoothSyncManagerProvider) {
    this.searchItemsUseCaseProvider = searchItemsUseCaseProvider;
    this.moveItemUseCaseProvider = moveItemUseCaseProvider;
    this.deleteItemUseCaseProvider = deleteItemUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.bluetoothSyncManagerProvider = bluetoothSyncManagerProvider;
  }

  @Override
  public WarehouseViewModel get() {
    // The providers are read on every call in argument order: search, move, delete, repository,
    // then Bluetooth. An exception from any provider's get stops construction before the view
    // model exists.
    return newInstance(searchItemsUseCaseProvider.get(), moveItemUseCaseProvider.get(), deleteItemUseCaseProvider.get(), repositoryProvider.get(), bluetoothSyncManagerProvider.get());
  }

  public static WarehouseViewModel_Factory create(
      Provider<SearchItemsUseCase> searchItemsUseCaseProvider,
      Provider<MoveItemUseCase> moveItemUseCaseProvider,
      Provider<DeleteItemUseCase> deleteItemUseCaseProvider,
      Provider<WarehouseRepository> repositoryProvider,
      Provider<BluetoothSyncManager> bluetoothSyncManagerProvider) {
    return new WarehouseViewModel_Factory(searchItemsUseCaseProvider, moveItemUseCaseProvider, deleteItemUseCaseProvider, repositoryProvider, bluetoothSyncManagerProvider);
  }

  /**
   * Lets a caller that already holds the five objects build the view model directly, without going
   * through providers.
   */
  public static WarehouseViewModel newInstance(SearchItemsUseCase searchItemsUseCase,
      MoveItemUseCase moveItemUseCase, DeleteItemUseCase deleteItemUseCase,
      WarehouseRepository repository, BluetoothSyncManager bluetoothSyncManager) {
    return new WarehouseViewModel(searchItemsUseCase, moveItemUseCase, deleteItemUseCase, repository, bluetoothSyncManager);
  }
}
