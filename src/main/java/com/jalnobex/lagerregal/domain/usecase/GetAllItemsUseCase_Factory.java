/*
 * Creates GetAllItemsUseCase objects, each built around the WarehouseRepository returned by the
 * stored provider. The repository is requested only when get() runs, and every call builds a new
 * use case.
 */
package com.jalnobex.lagerregal.domain.usecase;

import com.jalnobex.lagerregal.data.repository.WarehouseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAllItemsUseCase_Factory implements Factory<GetAllItemsUseCase> {
  private final Provider<WarehouseRepository> repositoryProvider;

  private GetAllItemsUseCase_Factory(Provider<WarehouseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAllItemsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetAllItemsUseCase_Factory create(Provider<WarehouseRepository> repositoryProvider) {
    return new GetAllItemsUseCase_Factory(repositoryProvider);
  }

  /**
   * This skips the provider entirely, so the caller chooses which repository instance the use case
   * receives.
   */
  public static GetAllItemsUseCase newInstance(WarehouseRepository repository) {
    return new GetAllItemsUseCase(repository);
  }
}
