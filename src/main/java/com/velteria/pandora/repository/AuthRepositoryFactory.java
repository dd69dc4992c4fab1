package com.velteria.pandora.repository;

import com.velteria.pandora.repository.DataStore.DataStore;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.ApiService;

import javax.a.a_2;

/**
 * Builds a new AuthRepositoryImpl on each call, pulling every dependency from its provider at that
 * moment.
 */
public final class AuthRepositoryFactory implements b.a.b_2<AuthRepositoryImpl> {
  private final a_2<DataStore> localStoreProvider;

  private final a_2<ApiService> remoteStoreProvider;

  private final a_2<String> clientIdProvider;

  private final a_2<String> appIdProvider;

  public AuthRepositoryFactory(
      a_2<DataStore> localStoreProvider,
      a_2<ApiService> remoteStoreProvider,
      a_2<String> clientIdProvider,
      a_2<String> appIdProvider) {
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.clientIdProvider = clientIdProvider;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public AuthRepositoryImpl c() {
    return provide();
  }

  /**
   * The argument order must match the AuthRepositoryImpl constructor. clientId and appId are both
   * Strings, so swapping them would still compile.
   */
  public AuthRepositoryImpl provide() {
    return new AuthRepositoryImpl(
        localStoreProvider.c(),
        remoteStoreProvider.c(),
        clientIdProvider.c(),
        appIdProvider.c());
  }

  public static AuthRepositoryFactory create(
      a_2<DataStore> localStoreProvider,
      a_2<ApiService> remoteStoreProvider,
      a_2<String> clientIdProvider,
      a_2<String> appIdProvider) {
    return new AuthRepositoryFactory(
        localStoreProvider, remoteStoreProvider, clientIdProvider, appIdProvider);
  }
}
