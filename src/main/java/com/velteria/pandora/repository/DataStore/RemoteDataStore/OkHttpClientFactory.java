/*
 * Supplies the OkHttpClient, built by RemoteDataStoreModule.provideOkHttpClient from an
 * authenticator, a header interceptor and a context. The authenticator and the interceptor come
 * from their own providers, so building a client first resolves those dependencies.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Authenticator;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final RemoteDataStoreModule module;

  /**
   * OkHttp asks this authenticator for a retry request after a 401 response.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<Interceptor> headerInterceptorProvider;

  private final Provider<Context> contextProvider;

  public OkHttpClientFactory(
      RemoteDataStoreModule module,
      Provider<Authenticator> authenticatorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.authenticatorProvider = authenticatorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public OkHttpClient provideOkHttpClient() {
    // Each call resolves all three providers and builds a separate client with its own
    // interceptors and timeouts. A null from the module throws a NullPointerException.
    return Preconditions.checkNotNull(module.provideOkHttpClient(authenticatorProvider.get(), headerInterceptorProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory create(RemoteDataStoreModule module,
      Provider<Authenticator> authenticatorProvider, Provider<Interceptor> headerInterceptorProvider,
      Provider<Context> contextProvider) {
    return new OkHttpClientFactory(module, authenticatorProvider, headerInterceptorProvider, contextProvider);
  }
}
