package com.velteria.pandora.repository;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.repository.DataStore.DataStore;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.ApiService;

import javax.a.a_2;

/**
 * Builds a new WorkspaceRepositoryImpl on each call, pulling every dependency from its provider at
 * that moment.
 */
public final class WorkspaceRepositoryFactory implements b.a.b_2<WorkspaceRepositoryImpl> {
  private final a_2<DataStore> localStoreProvider;

  private final a_2<ApiService> remoteStoreProvider;

  private final a_2<TeamAccessStore> accessibilityManagerProvider;

  public WorkspaceRepositoryFactory(
      a_2<DataStore> localStoreProvider,
      a_2<ApiService> remoteStoreProvider,
      a_2<TeamAccessStore> accessibilityManagerProvider) {
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  @Override
  public WorkspaceRepositoryImpl c() {
    return provide();
  }

  /**
   * The argument order must match the WorkspaceRepositoryImpl constructor.
   */
  public WorkspaceRepositoryImpl provide() {
    return new WorkspaceRepositoryImpl(
        localStoreProvider.c(),
        remoteStoreProvider.c(),
        accessibilityManagerProvider.c());
  }

  public static WorkspaceRepositoryFactory create(
      a_2<DataStore> localStoreProvider,
      a_2<ApiService> remoteStoreProvider,
      a_2<TeamAccessStore> accessibilityManagerProvider) {
    return new WorkspaceRepositoryFactory(
        localStoreProvider, remoteStoreProvider, accessibilityManagerProvider);
  }
}
