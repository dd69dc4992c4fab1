package com.velteria.pandora.features.login;

public final class LoginFragmentPresenterInjector {
  /**
   * Writes straight to the package-visible field.
   */
  public static void injectPresenter(LoginFragment instance, LoginContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
