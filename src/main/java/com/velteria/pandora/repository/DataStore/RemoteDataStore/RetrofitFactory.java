package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import e.x;

import g.n;

/**
 * Provider for the retrofit instance. It combines the base URL, client and gson read from their
 * providers on each call.
 */
public final class RetrofitFactory implements b.a.b_2<n> {
  private final RemoteDataStoreModule module;

  private final javax.a.a_2<String> baseUrlProvider;

  private final javax.a.a_2<x> okHttpClientProvider;

  private final javax.a.a_2<com.google.b.f_2> gsonProvider;

  public RetrofitFactory(
      RemoteDataStoreModule module,
      javax.a.a_2<String> baseUrlProvider,
      javax.a.a_2<x> okHttpClientProvider,
      javax.a.a_2<com.google.b.f_2> gsonProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public n c() {
    return provideRetrofit();
  }

  public n provideRetrofit() {
    // A new instance is built on each call, and a null result is rejected with the given message.
    return b.a.c_2.a(module.provideRetrofit(baseUrlProvider.c(), okHttpClientProvider.c(), gsonProvider.c()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static RetrofitFactory create(RemoteDataStoreModule module,
      javax.a.a_2<String> baseUrlProvider, javax.a.a_2<x> okHttpClientProvider,
      javax.a.a_2<com.google.b.f_2> gsonProvider) {
    return new RetrofitFactory(module, baseUrlProvider, okHttpClientProvider, gsonProvider);
  }
}
