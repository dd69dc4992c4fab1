/*
 * Builds a new WorkspaceRepositoryImpl on every get or provide call, taking a fresh value from
 * each of the three providers at that moment. The constructor order is local store, API service,
 * then TeamAccessStore.
 */
package com.velteria.pandora.repository;

import dagger.internal.Factory;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.repository.DataStore.DataStore;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.ApiService;

import javax.inject.Provider;

public final class WorkspaceRepositoryFactory implements Factory<WorkspaceRepositoryImpl> {
  private final Provider<DataStore> localStoreProvider;

  private final Provider<ApiService> remoteStoreProvider;

  /**
   * Supplies the TeamAccessStore that WorkspaceRepositoryImpl fills with each team's
   * accessibilities after fetching teams.
   */
  private final Provider<TeamAccessStore> accessibilityManagerProvider;

  public WorkspaceRepositoryFactory(
      Provider<DataStore> localStoreProvider,
      Provider<ApiService> remoteStoreProvider,
      Provider<TeamAccessStore> accessibilityManagerProvider) {
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  @Override
  public WorkspaceRepositoryImpl get() {
    return provide();
  }

  public WorkspaceRepositoryImpl provide() {
    return new WorkspaceRepositoryImpl(
        localStoreProvider.get(),
        remoteStoreProvider.get(),
        accessibilityManagerProvider.get());
  }

  /**
   * Only stores the providers; nothing is built until get is called.
   */
  public static WorkspaceRepositoryFactory create(
      Provider<DataStore> localStoreProvider,
      Provider<ApiService> remoteStoreProvider,
      Provider<TeamAccessStore> accessibilityManagerProvider) {
    return new WorkspaceRepositoryFactory(
        localStoreProvider, remoteStoreProvider, accessibilityManagerProvider);
  }
}
