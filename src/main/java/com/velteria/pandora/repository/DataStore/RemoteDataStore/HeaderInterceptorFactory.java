package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import android.content.Context;

import e.u;

/**
 * Provider for the header interceptor. The API version is read from its provider on every call.
 */
public final class HeaderInterceptorFactory implements b.a.b_2<u> {
  private final RemoteDataStoreModule module;

  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<String> apiVersionProvider;

  public HeaderInterceptorFactory(
      RemoteDataStoreModule module,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<String> apiVersionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiVersionProvider = apiVersionProvider;
  }

  @Override
  public u c() {
    return provideHeaderInterceptor();
  }

  public u provideHeaderInterceptor() {
    // The context is passed through but not used by the interceptor the module builds. A null
    // result is rejected.
    return b.a.c_2.a(module.provideHeaderInterceptor(contextProvider.c(), apiVersionProvider.c()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static HeaderInterceptorFactory create(RemoteDataStoreModule module,
      javax.a.a_2<Context> contextProvider, javax.a.a_2<String> apiVersionProvider) {
    return new HeaderInterceptorFactory(module, contextProvider, apiVersionProvider);
  }
}
