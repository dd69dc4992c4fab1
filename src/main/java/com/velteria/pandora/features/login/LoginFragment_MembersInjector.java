/*
 * Sets LoginFragment's package-visible presenter field, which this class can reach because both
 * share a package.
 */
package com.velteria.pandora.features.login;

public final class LoginFragment_MembersInjector {
  public static void injectPresenter(LoginFragment instance, LoginContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
