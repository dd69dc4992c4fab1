/*
 * Exposes ChangePasswordPresenterImpl as the contract's Presenter type, returning the given
 * instance unchanged.
 */
package com.velteria.pandora.features.changePassword;

public class ChangePasswordModule {

  ChangePasswordContract.Presenter providePresenter(ChangePasswordPresenterImpl impl) {
    return impl;
  }
}
