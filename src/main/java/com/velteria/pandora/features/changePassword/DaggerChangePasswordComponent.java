/*
 * Builds the change-password dependencies on top of the main activity's component: the builder
 * requires that component and creates a default module. Each inject call builds a fresh
 * ChangePasswordPresenterImpl from the parent's auth repository and navigation controller, passes
 * it through the module, and writes it and the navigation controller into the fragment. Nothing is
 * cached, so each injected fragment gets its own presenter. A null returned by the parent
 * component fails with NullPointerException.
 */
package com.velteria.pandora.features.changePassword;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
  private ChangePasswordModule module;

  private MainActivityComponent mainComponent;

  private DaggerChangePasswordComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The parent is asked again on every call, so the repository and navigator are whatever it
   * returns at that moment.
   */
  private ChangePasswordPresenterImpl presenterImpl() {
    return new ChangePasswordPresenterImpl(
        Preconditions.checkNotNull(mainComponent.authRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(mainComponent.navigationController(), "Cannot return null from a non-@Nullable component method"));
  }

  private ChangePasswordContract.Presenter presenter() {
    return ChangePasswordModule_ProvidePresenterFactory.proxyProvidePresenter(module, presenterImpl());
  }

  /**
   * Copies the builder's state; build() has already made sure both values are non-null.
   */
  private void initialize(final Builder builder) {
    this.module = builder.module;
    this.mainComponent = builder.mainComponent;
  }

  @Override
  public void inject(ChangePasswordFragment fragment) {
    injectChangePasswordFragment(fragment);
  }

  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    ChangePasswordFragment_MembersInjector.injectPresenter(instance, presenter());
    // The navigator given to the fragment comes from a separate call to the parent, apart from the
    // one made for the presenter.
    ChangePasswordFragment_MembersInjector.injectNavigator(instance, Preconditions.checkNotNull(mainComponent.navigationController(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ChangePasswordModule module;

    private MainActivityComponent mainComponent;
    private Builder() {
    }

    public ChangePasswordComponent build() {
      // The builder has no module setter, so the module is always this default instance.
      if (module == null) {
        this.module = new ChangePasswordModule();
      }
      if (mainComponent == null) {
        throw new IllegalStateException(MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangePasswordComponent(this);
    }

    public Builder mainComponent(MainActivityComponent mainComponent) {
      // Rejects null at once, so the "must be set" error in build() happens only when this method
      // was never called.
      this.mainComponent = Preconditions.checkNotNull(mainComponent);
      return this;
    }
  }
}
