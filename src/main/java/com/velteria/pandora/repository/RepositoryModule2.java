package com.velteria.pandora.repository;

/**
 * Binds the repository interface to its single implementation by returning the injected instance.
 */
public class RepositoryModule2 {
    WorkspaceRepository provideRepository(WorkspaceRepositoryImpl repository) {
        return repository;
    }
}
