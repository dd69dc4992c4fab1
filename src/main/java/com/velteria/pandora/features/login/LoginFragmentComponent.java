/*
 * Declares the one method that fills a LoginFragment's injected presenter.
 */
package com.velteria.pandora.features.login;

public interface LoginFragmentComponent {
  void injectMembers(LoginFragment instance);
}
