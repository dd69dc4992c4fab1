/*
 * Supplies the AuthRepository interface by passing the AuthRepositoryImpl from its provider
 * through RepositoryModule.bindAuthRepository, which returns it unchanged.
 */
package com.velteria.pandora.repository;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthRepositoryProvider implements Factory<AuthRepository> {
  private final RepositoryModule module;

  private final Provider<AuthRepositoryImpl> authRepositoryProvider;

  public AuthRepositoryProvider(
      RepositoryModule module, Provider<AuthRepositoryImpl> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AuthRepository get() {
    return provide();
  }

  public AuthRepository provide() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // get never hands out null.
    return Preconditions.checkNotNull(
        module.bindAuthRepository(authRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthRepositoryProvider create(
      RepositoryModule module, Provider<AuthRepositoryImpl> authRepositoryProvider) {
    return new AuthRepositoryProvider(module, authRepositoryProvider);
  }
}
