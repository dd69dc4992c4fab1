package com.velteria.pandora.repository;

/**
 * Binds the AuthRepository interface to its implementation by returning the given instance
 * unchanged.
 */
public class RepositoryModule {

    AuthRepository bindAuthRepository(AuthRepositoryImpl repository) {
        return repository;
    }

    /**
     * Binds the WorkspaceRepository interface to its single implementation by returning the injected instance.
     */
    WorkspaceRepository bindWorkspaceRepository(WorkspaceRepositoryImpl repository) {
        return repository;
    }
}
