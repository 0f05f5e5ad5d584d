/*
 * Makes a new ScanBarcodeUseCase on each get() call, giving it the WarehouseRepository that the
 * stored provider returns at that moment. create() wraps the provider and does not request a
 * repository yet.
 */
package com.jalnobex.lagerregal.domain.usecase;

import com.jalnobex.lagerregal.data.repository.WarehouseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanBarcodeUseCase_Factory implements Factory<ScanBarcodeUseCase> {
  private final Provider<WarehouseRepository> repositoryProvider;

  private ScanBarcodeUseCase_Factory(Provider<WarehouseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ScanBarcodeUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ScanBarcodeUseCase_Factory create(Provider<WarehouseRepository> repositoryProvider) {
    return new ScanBarcodeUseCase_Factory(repositoryProvider);
  }

  /**
   * Takes a repository the caller already has, so the provider plays no part in this path.
   */
  public static ScanBarcodeUseCase newInstance(WarehouseRepository repository) {
    return new ScanBarcodeUseCase(repository);
  }
}
