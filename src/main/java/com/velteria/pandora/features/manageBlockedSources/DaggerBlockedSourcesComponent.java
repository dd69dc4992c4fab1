/*
 * Builds the screen's component from a BlockedSourcesModule and the MainActivityComponent, and the
 * Builder requires both. Each inject call creates a new presenter: it reads the workspace
 * repository, team access store and navigation controller from the activity component, checks that
 * each is non-null, passes them with the module to the factory's static method, and writes the
 * result into the fragment through BlockedSourcesInjector.
 */
package com.velteria.pandora.features.manageBlockedSources;

import dagger.internal.Preconditions;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;
import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesContract.BlockedSourcesPresenter;

public final class DaggerBlockedSourcesComponent implements BlockedSourcesComponent {
    private MainActivityComponent mainActivityComponent;

    private BlockedSourcesModule module;

    /**
     * The constructor is private, so Builder.build is the only way to create an instance.
     */
    private DaggerBlockedSourcesComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private BlockedSourcesPresenter providePresenter() {
        // There is no scoping, so each injection asks the activity component again and gets a
        // fresh presenter.
        return BlockedSourcesPresenterFactory.provideBlockedSourcesPresenter(
                module,
                Preconditions.checkNotNull(
                        mainActivityComponent.workspaceRepository(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        mainActivityComponent.teamAccessStore(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        mainActivityComponent.navigationController(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private void initialize(final Builder builder) {
        this.module = builder.module;
        this.mainActivityComponent = builder.mainActivityComponent;
    }

    @Override
    public void inject(BlockedSourcesFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * The presenter field is the only thing injected.
     */
    private BlockedSourcesFragment injectFragment(BlockedSourcesFragment fragment) {
        BlockedSourcesInjector.injectPresenter(fragment, providePresenter());
        return fragment;
    }

    public static final class Builder {
        private BlockedSourcesModule module;

        private MainActivityComponent mainActivityComponent;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException naming the first missing dependency; the module is
         * checked before the activity component.
         */
        public BlockedSourcesComponent build() {
            if (module == null) {
                throw new IllegalStateException(BlockedSourcesModule.class.getCanonicalName() + " must be set");
            }
            if (mainActivityComponent == null) {
                throw new IllegalStateException(MainActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerBlockedSourcesComponent(this);
        }

        public Builder blockedSourcesModule(BlockedSourcesModule module) {
            // A null argument throws NullPointerException right away, so build's null checks only
            // catch values that were never set.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
            this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
            return this;
        }
    }
}
