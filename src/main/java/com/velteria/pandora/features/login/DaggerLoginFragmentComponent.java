/*
 * Wires a LoginFragment's presenter. The Builder collects a LoginPresenterModule and the
 * application component, and build checks them. injectMembers then creates a LoginPresenterImpl
 * from the application component's auth repository, passes it through the module, and stores it in
 * the fragment. Every injection creates a new presenter, and none is kept between calls.
 */
package com.velteria.pandora.features.login;

import dagger.internal.Preconditions;

public final class DaggerLoginFragmentComponent implements LoginFragmentComponent {
  private LoginPresenterModule presenterModule;

  private com.velteria.pandora.components.application.AppComponent applicationComponent;

  private DaggerLoginFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws NullPointerException if the application component returns no auth repository.
   */
  private LoginPresenterImpl getLoginPresenterImpl() {
    return new LoginPresenterImpl(
        Preconditions.checkNotNull(
            applicationComponent.getAuthRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only copies the builder's two references; no presenter is created until injection.
   */
  private void initialize(final Builder builder) {

    this.presenterModule = builder.presenterModule;
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectLoginFragment(instance);
  }

  /**
   * The module returns the presenter it is given unchanged, and the proxy adds a null check.
   */
  public LoginContract.Presenter providePresenter() {
    return LoginPresenterModule_ProvidePresenterFactory.proxyProvidePresenter(presenterModule, getLoginPresenterImpl());
  }

  private LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragment_MembersInjector.injectPresenter(instance, providePresenter());
    return instance;
  }

  public static final class Builder {
    private LoginPresenterModule presenterModule;

    private com.velteria.pandora.components.application.AppComponent applicationComponent;

    private Builder() {
    }

    /**
     * A missing module is replaced by a default one. The application component has no default, so
     * build throws IllegalStateException without it.
     */
    public LoginFragmentComponent build() {
      if (presenterModule == null) {
        this.presenterModule = new LoginPresenterModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(com.velteria.pandora.components.application.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginFragmentComponent(this);
    }

    /**
     * The setters reject null immediately rather than at build time.
     */
    public Builder setPresenterModule(LoginPresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder setApplicationComponent(
        com.velteria.pandora.components.application.AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
