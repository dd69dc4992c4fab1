/*
 * Builds the per-activity component from the app component and a navigation controller, and build
 * requires both. The repository and access-store getters forward to the app component on each
 * call, so screens share the app's single instances. Only the navigation controller belongs to
 * this component.
 */
package com.velteria.pandora.features.mainActivity;

import dagger.internal.Preconditions;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.components.application.AppComponent;
import com.velteria.pandora.repository.AuthRepository;
import com.velteria.pandora.repository.WorkspaceRepository;

/**
 * Hands the screens of MainActivity the app's repositories and access store, and the activity as
 * their navigation controller.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
    private AppComponent appComponent;

    private NavigationController navigationController;

    private DaggerMainActivityComponent(Builder builder) {
        // Both values come from a builder that build has already checked, so neither is null.
        this.appComponent = builder.appComponent;
        this.navigationController = builder.navigationController;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Nothing is cached here: each call asks the app component, which returns its shared instance.
     */
    @Override
    public WorkspaceRepository workspaceRepository() {
        return appComponent.getWorkspaceRepository();
    }

    @Override
    public TeamAccessStore teamAccessStore() {
        return appComponent.teamAccessStore();
    }

    @Override
    public NavigationController navigationController() {
        return navigationController;
    }

    @Override
    public AuthRepository authRepository() {
        return appComponent.getAuthRepository();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private NavigationController navigationController;

        private Builder() {
        }

        /**
         * A missing input fails with IllegalStateException naming its type, while a null argument
         * is already rejected by the setters.
         */
        public MainActivityComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (navigationController == null) {
                throw new IllegalStateException(NavigationController.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainActivityComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder navigationController(NavigationController navigationController) {
            this.navigationController = Preconditions.checkNotNull(navigationController);
            return this;
        }
    }
}
