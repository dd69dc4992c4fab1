/*
 * Builds a fresh AuthRepositoryImpl each time get or provide is called, taking a value from each
 * of the four providers at that moment rather than at construction. The providers are passed by
 * position, so their order must match the AuthRepositoryImpl constructor: local store, API
 * service, client id, app id. The two String providers share a type, so swapping them would not
 * fail to compile.
 */
package com.velteria.pandora.repository;

import dagger.internal.Factory;

import com.velteria.pandora.repository.DataStore.DataStore;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.ApiService;

import javax.inject.Provider;

public final class AuthRepositoryFactory implements Factory<AuthRepositoryImpl> {
  private final Provider<DataStore> localStoreProvider;

  private final Provider<ApiService> remoteStoreProvider;

  private final Provider<String> clientIdProvider;

  private final Provider<String> appIdProvider;

  public AuthRepositoryFactory(
      Provider<DataStore> localStoreProvider,
      Provider<ApiService> remoteStoreProvider,
      Provider<String> clientIdProvider,
      Provider<String> appIdProvider) {
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.clientIdProvider = clientIdProvider;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    return provide();
  }

  public AuthRepositoryImpl provide() {
    return new AuthRepositoryImpl(
        localStoreProvider.get(),
        remoteStoreProvider.get(),
        clientIdProvider.get(),
        appIdProvider.get());
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get is called.
   */
  public static AuthRepositoryFactory create(
      Provider<DataStore> localStoreProvider,
      Provider<ApiService> remoteStoreProvider,
      Provider<String> clientIdProvider,
      Provider<String> appIdProvider) {
    return new AuthRepositoryFactory(
        localStoreProvider, remoteStoreProvider, clientIdProvider, appIdProvider);
  }
}
