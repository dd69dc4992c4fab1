package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import android.content.Context;

import e.u;
import e.x;

/**
 * Provider for the HTTP client. It draws the authenticator, header interceptor and context fresh
 * on every call.
 */
public final class OkHttpClientFactory implements b.a.b_2<x> {
  private final RemoteDataStoreModule module;

  private final javax.a.a_2<e.b_2> authenticatorProvider;

  private final javax.a.a_2<u> headerInterceptorProvider;

  private final javax.a.a_2<Context> contextProvider;

  public OkHttpClientFactory(
      RemoteDataStoreModule module,
      javax.a.a_2<e.b_2> authenticatorProvider,
      javax.a.a_2<u> headerInterceptorProvider,
      javax.a.a_2<Context> contextProvider) {
    this.module = module;
    this.authenticatorProvider = authenticatorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public x c() {
    return provideOkHttpClient();
  }

  public x provideOkHttpClient() {
    // Each call builds a new client from newly provided parts. A null result is rejected with the
    // given message.
    return b.a.c_2.a(module.provideOkHttpClient(authenticatorProvider.c(), headerInterceptorProvider.c(), contextProvider.c()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static OkHttpClientFactory create(RemoteDataStoreModule module,
      javax.a.a_2<e.b_2> authenticatorProvider, javax.a.a_2<u> headerInterceptorProvider,
      javax.a.a_2<Context> contextProvider) {
    return new OkHttpClientFactory(module, authenticatorProvider, headerInterceptorProvider, contextProvider);
  }
}
