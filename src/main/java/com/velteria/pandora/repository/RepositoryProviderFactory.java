package com.velteria.pandora.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for the repository on every get call.
 */
public final class RepositoryProviderFactory implements Factory<WorkspaceRepository> {
  private final RepositoryModule2 repositoryModule;

  private final Provider<WorkspaceRepositoryImpl> dataSourceProvider;

  public RepositoryProviderFactory(
      RepositoryModule2 repositoryModule,
      Provider<WorkspaceRepositoryImpl> dataSourceProvider) {
    this.repositoryModule = repositoryModule;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public WorkspaceRepository get() {
    // The module must not return null; a null result fails here with this message.
    return Preconditions.checkNotNull(
        repositoryModule.provideRepository(dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation entry point used by the generated component.
   */
  public static RepositoryProviderFactory create(
      RepositoryModule2 repositoryModule,
      Provider<WorkspaceRepositoryImpl> dataSourceProvider) {
    return new RepositoryProviderFactory(repositoryModule, dataSourceProvider);
  }
}
