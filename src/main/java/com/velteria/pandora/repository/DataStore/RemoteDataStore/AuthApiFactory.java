package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import g.n;

/**
 * Provider for ApiService. Each call also overwrites the module's stored authApi.
 */
public final class AuthApiFactory implements b.a.b_2<ApiService> {
  private final RemoteDataStoreModule module;

  private final javax.a.a_2<n> retrofitProvider;

  public AuthApiFactory(RemoteDataStoreModule module, javax.a.a_2<n> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService c() {
    return provideAuthApi();
  }

  public ApiService provideAuthApi() {
    // A null service from the module is rejected with the given message.
    return b.a.c_2.a(module.provideAuthApi(retrofitProvider.c()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthApiFactory create(RemoteDataStoreModule module,
      javax.a.a_2<n> retrofitProvider) {
    return new AuthApiFactory(module, retrofitProvider);
  }
}
