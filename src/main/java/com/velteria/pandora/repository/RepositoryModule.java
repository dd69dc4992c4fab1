package com.velteria.pandora.repository;

/**
 * Binds the AuthRepository interface to its implementation by returning the given instance
 * unchanged.
 */
public class RepositoryModule {

    AuthRepository bindAuthRepository(AuthRepositoryImpl repository) {
        return repository;
    }
}
