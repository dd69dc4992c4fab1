package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import android.content.Context;

import com.velteria.pandora.repository.DataStore.DataStore;

/**
 * Provider that builds the authenticator from the module and four providers. Every value is read
 * again on each call to c().
 */
public final class AuthenticatorFactory implements b.a.b_2<e.b_2> {
  private final RemoteDataStoreModule module;

  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<String> baseUrlProvider;

  private final javax.a.a_2<String> clientIdProvider;

  private final javax.a.a_2<DataStore> dataStoreProvider;

  public AuthenticatorFactory(
      RemoteDataStoreModule module,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<String> baseUrlProvider,
      javax.a.a_2<String> clientIdProvider,
      javax.a.a_2<DataStore> dataStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.clientIdProvider = clientIdProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public e.b_2 c() {
    return provideAuthenticator();
  }

  public e.b_2 provideAuthenticator() {
    // The check rejects a null result with the given message, so callers never receive null.
    return b.a.c_2.a(module.provideAuthenticator(contextProvider.c(), baseUrlProvider.c(), clientIdProvider.c(), dataStoreProvider.c()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static AuthenticatorFactory create(RemoteDataStoreModule module,
      javax.a.a_2<Context> contextProvider, javax.a.a_2<String> baseUrlProvider,
      javax.a.a_2<String> clientIdProvider, javax.a.a_2<DataStore> dataStoreProvider) {
    return new AuthenticatorFactory(module, contextProvider, baseUrlProvider, clientIdProvider, dataStoreProvider);
  }
}
