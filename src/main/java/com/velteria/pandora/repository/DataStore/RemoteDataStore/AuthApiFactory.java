package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider for ApiService. Each call also overwrites the module's stored authApi.
 */
public final class AuthApiFactory implements Factory<ApiService> {
  private final RemoteDataStoreModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthApiFactory(RemoteDataStoreModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideAuthApi();
  }

  public ApiService provideAuthApi() {
    // A null service from the module is rejected with the given message.
    return Preconditions.checkNotNull(module.provideAuthApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthApiFactory create(RemoteDataStoreModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AuthApiFactory(module, retrofitProvider);
  }
}
