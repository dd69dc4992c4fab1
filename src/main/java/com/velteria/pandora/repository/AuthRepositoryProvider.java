package com.velteria.pandora.repository;

import b.a.c_2;

import javax.a.a_2;

/**
 * Supplies AuthRepository through the module's binding. The provide method rejects a null result
 * with the given message.
 */
public final class AuthRepositoryProvider implements b.a.b_2<AuthRepository> {
  private final RepositoryModule module;

  private final a_2<AuthRepositoryImpl> authRepositoryProvider;

  public AuthRepositoryProvider(
      RepositoryModule module, a_2<AuthRepositoryImpl> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AuthRepository c() {
    return provide();
  }

  public AuthRepository provide() {
    return c_2.a(
        module.bindAuthRepository(authRepositoryProvider.c()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthRepositoryProvider create(
      RepositoryModule module, a_2<AuthRepositoryImpl> authRepositoryProvider) {
    return new AuthRepositoryProvider(module, authRepositoryProvider);
  }
}
