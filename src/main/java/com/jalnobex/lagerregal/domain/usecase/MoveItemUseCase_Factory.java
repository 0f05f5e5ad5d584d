/*
 * Builds MoveItemUseCase instances by pulling a WarehouseRepository from the stored provider at
 * each get() call and passing it to the constructor. The factory holds nothing besides that
 * provider.
 */
package com.jalnobex.lagerregal.domain.usecase;

import com.jalnobex.lagerregal.data.repository.WarehouseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MoveItemUseCase_Factory implements Factory<MoveItemUseCase> {
  private final Provider<WarehouseRepository> repositoryProvider;

  private MoveItemUseCase_Factory(Provider<WarehouseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MoveItemUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static MoveItemUseCase_Factory create(Provider<WarehouseRepository> repositoryProvider) {
    return new MoveItemUseCase_Factory(repositoryProvider);
  }

  /**
   * Calls the constructor directly with the given repository, without going through a provider.
   */
  public static MoveItemUseCase newInstance(WarehouseRepository repository) {
    return new MoveItemUseCase(repository);
  }
}
