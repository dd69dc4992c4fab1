/*
 * Produces the ApiService on every get() by taking a Retrofit from its provider and passing it to
 * the module's provideApiService; create() is only a static form of the constructor.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider for ApiService. Each call also overwrites the module's stored apiService.
 */
public final class ApiServiceFactory implements Factory<ApiService> {
  private final RemoteDataStoreModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(RemoteDataStoreModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService();
  }

  public ApiService provideApiService() {
    // A null from the module throws NullPointerException with this message. Whether the Retrofit
    // is shared between calls depends on the provider passed in.
    return Preconditions.checkNotNull(module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiServiceFactory create(RemoteDataStoreModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }
}
