/*
 * Supplies the interceptor that sets the content type, API version and language headers on
 * requests. It does this by passing a context and an API version string to
 * RemoteDataStoreModule.provideHeaderInterceptor.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import okhttp3.Interceptor;

public final class HeaderInterceptorFactory implements Factory<Interceptor> {
  private final RemoteDataStoreModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the value that is sent in the Accept-Version header.
   */
  private final Provider<String> apiVersionProvider;

  public HeaderInterceptorFactory(
      RemoteDataStoreModule module,
      Provider<Context> contextProvider,
      Provider<String> apiVersionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiVersionProvider = apiVersionProvider;
  }

  @Override
  public Interceptor get() {
    return provideHeaderInterceptor();
  }

  public Interceptor provideHeaderInterceptor() {
    // Both providers are read on every call, so each call builds a new interceptor with the API
    // version current at that moment. A null from the module throws instead of being returned.
    return Preconditions.checkNotNull(module.provideHeaderInterceptor(contextProvider.get(), apiVersionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HeaderInterceptorFactory create(RemoteDataStoreModule module,
      Provider<Context> contextProvider, Provider<String> apiVersionProvider) {
    return new HeaderInterceptorFactory(module, contextProvider, apiVersionProvider);
  }
}
