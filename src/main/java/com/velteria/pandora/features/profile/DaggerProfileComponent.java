/*
 * Injects a ProfileFragment with the auth repository and navigation controller taken from a
 * MainActivityComponent. The builder must receive that parent component before build, and each
 * inject call asks the parent for both objects again.
 */
package com.velteria.pandora.features.profile;

import dagger.internal.Preconditions;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;

public final class DaggerProfileComponent implements ProfileComponent {
    private MainActivityComponent mainComponent;

    private DaggerProfileComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.mainComponent = builder.mainComponent;
    }

    @Override
    public void inject(ProfileFragment fragment) {
        injectMembers(fragment);
    }

    /**
     * The parent's authRepository fills the fragment's userRepository field; a null from either
     * parent method is rejected with the given message.
     */
    private ProfileFragment injectMembers(ProfileFragment fragment) {
        ProfileFragment_MembersInjector.injectUserRepository(fragment, Preconditions.checkNotNull(mainComponent.authRepository(),
                "Cannot return null from a non-@Nullable component method"));
        ProfileFragment_MembersInjector.injectNavigationController(fragment, Preconditions.checkNotNull(mainComponent.navigationController(),
                "Cannot return null from a non-@Nullable component method"));
        return fragment;
    }

    public static final class Builder {
        private MainActivityComponent mainComponent;

        private Builder() {
        }

        /**
         * Building without calling mainComponent first throws IllegalStateException naming the
         * missing component.
         */
        public ProfileComponent build() {
            if (mainComponent == null) {
                throw new IllegalStateException(MainActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerProfileComponent(this);
        }

        public Builder mainComponent(MainActivityComponent mainComponent) {
            // A null parent is rejected here, before build.
            this.mainComponent = Preconditions.checkNotNull(mainComponent);
            return this;
        }
    }
}
