/*
 * Writes the presenter and navigator into ChangePasswordFragment's package-private fields; the
 * component fills the fragment through these static setters instead of through a constructor.
 */
package com.velteria.pandora.features.changePassword;

import com.velteria.pandora.features.mainActivity.NavigationController;

public final class ChangePasswordFragment_MembersInjector {

  // Presenter
  public static void injectPresenter(ChangePasswordFragment target, ChangePasswordContract.Presenter presenter) {
    target.presenter = presenter;
  }

  // Navigator
  public static void injectNavigator(ChangePasswordFragment target, NavigationController navigator) {
    target.navigator = navigator;
  }

}
