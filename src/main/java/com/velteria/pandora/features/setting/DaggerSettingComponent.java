/*
 * Injects a SettingFragment with the auth repository and navigation controller taken from a
 * MainActivityComponent. The builder must receive that parent component before build, and each
 * inject call asks the parent for both objects again.
 */
package com.velteria.pandora.features.setting;

import dagger.internal.Preconditions;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;

public final class DaggerSettingComponent implements SettingComponent {
    private MainActivityComponent mainComponent;

    private DaggerSettingComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.mainComponent = builder.mainComponent;
    }

    @Override
    public void inject(SettingFragment fragment) {
        injectMembers(fragment);
    }

    /**
     * The parent's authRepository fills the fragment's userRepository field; a null from either
     * parent method is rejected with the given message.
     */
    private SettingFragment injectMembers(SettingFragment fragment) {
        SettingFragment_MembersInjector.injectUserRepository(fragment, Preconditions.checkNotNull(mainComponent.authRepository(),
                "Cannot return null from a non-@Nullable component method"));
        SettingFragment_MembersInjector.injectNavigationController(fragment, Preconditions.checkNotNull(mainComponent.navigationController(),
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
        public SettingComponent build() {
            if (mainComponent == null) {
                throw new IllegalStateException(MainActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingComponent(this);
        }

        public Builder mainComponent(MainActivityComponent mainComponent) {
            // A null parent is rejected here, before build.
            this.mainComponent = Preconditions.checkNotNull(mainComponent);
            return this;
        }
    }
}
