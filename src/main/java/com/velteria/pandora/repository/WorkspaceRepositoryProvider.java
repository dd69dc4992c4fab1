/*
 * Supplies the WorkspaceRepository interface by fetching a WorkspaceRepositoryImpl from its
 * provider and passing it through RepositoryModule.bindWorkspaceRepository, so consumers see only
 * the interface type; create() just calls the constructor.
 */
package com.velteria.pandora.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkspaceRepositoryProvider implements Factory<WorkspaceRepository> {
  private final RepositoryModule repositoryModule;

  private final Provider<WorkspaceRepositoryImpl> workspaceRepositoryProvider;

  public WorkspaceRepositoryProvider(
      RepositoryModule repositoryModule,
      Provider<WorkspaceRepositoryImpl> workspaceRepositoryProvider) {
    this.repositoryModule = repositoryModule;
    this.workspaceRepositoryProvider = workspaceRepositoryProvider;
  }

  @Override
  public WorkspaceRepository get() {
    // Runs on every get(), so any reuse of the repository comes from the injected provider. A null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        repositoryModule.bindWorkspaceRepository(workspaceRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WorkspaceRepositoryProvider create(
      RepositoryModule repositoryModule,
      Provider<WorkspaceRepositoryImpl> workspaceRepositoryProvider) {
    return new WorkspaceRepositoryProvider(repositoryModule, workspaceRepositoryProvider);
  }
}
