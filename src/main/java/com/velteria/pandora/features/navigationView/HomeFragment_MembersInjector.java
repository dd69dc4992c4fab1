/*
 * Static setters that write injected dependencies straight into HomeFragment's package-private
 * fields; DaggerHomeFragmentComponent calls all three during inject, and none of them checks for
 * null.
 */
package com.velteria.pandora.features.navigationView;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.AuthRepository;

public final class HomeFragment_MembersInjector {
  public static void injectPresenter(HomeFragment instance, NavigationContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserRepository(HomeFragment instance, AuthRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectNavigator(HomeFragment instance, NavigationController navigator) {
    instance.navigator = navigator;
  }
}
