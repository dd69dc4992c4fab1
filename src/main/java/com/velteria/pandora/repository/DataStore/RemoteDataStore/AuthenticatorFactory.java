/*
 * Supplies an OkHttp Authenticator by passing a context, an auth base URL, a client id and a
 * DataStore to RemoteDataStoreModule.provideAuthenticator. Instances come from create() or the
 * constructor, and get() simply delegates to provideAuthenticator().
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Authenticator;

import android.content.Context;

import com.velteria.pandora.repository.DataStore.DataStore;

/**
 * Provider that builds the authenticator from the module and four providers. Every value is read
 * again on each call to get().
 */
public final class AuthenticatorFactory implements Factory<Authenticator> {
  private final RemoteDataStoreModule module;

  private final Provider<Context> contextProvider;

  /**
   * Its value is the URL prefix of requests that the authenticator will not retry.
   */
  private final Provider<String> authBaseUrlProvider;

  /**
   * Passed on to the refresh-token call as the client id.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<DataStore> dataStoreProvider;

  public AuthenticatorFactory(
      RemoteDataStoreModule module,
      Provider<Context> contextProvider,
      Provider<String> authBaseUrlProvider,
      Provider<String> clientIdProvider,
      Provider<DataStore> dataStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authBaseUrlProvider = authBaseUrlProvider;
    this.clientIdProvider = clientIdProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public Authenticator get() {
    return provideAuthenticator();
  }

  public Authenticator provideAuthenticator() {
    // Arguments are read from the providers left to right. A null result from the module makes
    // checkNotNull throw a NullPointerException with this message instead of passing null on.
    return Preconditions.checkNotNull(module.provideAuthenticator(contextProvider.get(), authBaseUrlProvider.get(), clientIdProvider.get(), dataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthenticatorFactory create(RemoteDataStoreModule module,
      Provider<Context> contextProvider, Provider<String> authBaseUrlProvider,
      Provider<String> clientIdProvider, Provider<DataStore> dataStoreProvider) {
    return new AuthenticatorFactory(module, contextProvider, authBaseUrlProvider, clientIdProvider, dataStoreProvider);
  }
}
