/*
 * Produces the contract Presenter by giving the module an implementation instance and rejecting a
 * null result. get() takes the implementation from a provider, while the static proxy receives it
 * directly. DaggerChangePasswordComponent uses the proxy.
 */
package com.velteria.pandora.features.changePassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChangePasswordModule_ProvidePresenterFactory implements Factory<ChangePasswordContract.Presenter> {
  private ChangePasswordModule module;

  private Provider<ChangePasswordPresenterImpl> presenterProvider;

  public ChangePasswordModule_ProvidePresenterFactory(
      ChangePasswordModule module,
      Provider<ChangePasswordPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ChangePasswordContract.Presenter get() {
    return Preconditions.checkNotNull(module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The Object argument is cast to ChangePasswordPresenterImpl, so any other type throws
   * ClassCastException.
   */
  public static ChangePasswordContract.Presenter proxyProvidePresenter(ChangePasswordModule instance, Object presenter) {
    return Preconditions.checkNotNull(instance.providePresenter((ChangePasswordPresenterImpl) presenter), "Cannot return null from a non-@Nullable @Provides method");
  }

}
