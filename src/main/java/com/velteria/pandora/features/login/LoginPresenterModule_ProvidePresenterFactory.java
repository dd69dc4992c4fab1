/*
 * Provides the login presenter by passing a LoginPresenterImpl from its provider through the
 * module on each get. The instance path and the static path both throw NullPointerException with a
 * fixed message if the module returns null.
 */
package com.velteria.pandora.features.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPresenterModule_ProvidePresenterFactory implements Factory<LoginContract.Presenter> {
  private LoginPresenterModule module;

  private Provider<LoginPresenterImpl> presenterProvider;

  public LoginPresenterModule_ProvidePresenterFactory(
      LoginPresenterModule module,
      Provider<LoginPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LoginContract.Presenter get() {
    return getPresenter();
  }

  public LoginContract.Presenter getPresenter() {
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path used by DaggerLoginFragmentComponent, which builds the LoginPresenterImpl itself
   * and so needs no provider.
   */
  public static LoginContract.Presenter proxyProvidePresenter(LoginPresenterModule instance, LoginPresenterImpl presenter) {
    return Preconditions.checkNotNull(
        instance.providePresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
