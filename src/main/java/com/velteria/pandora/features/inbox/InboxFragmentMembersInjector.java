/*
 * Assigns each dependency straight into the matching InboxFragment field, so those fields must be
 * reachable from this package. DaggerInboxComponent calls these setters in a fixed order during
 * inject.
 */
package com.velteria.pandora.features.inbox;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;

public final class InboxFragmentMembersInjector {
  public static void injectAccessChecker(InboxFragment instance, TeamAccessStore accessChecker) {
    instance.accessChecker = accessChecker;
  }

  public static void injectPresenter(InboxFragment instance, InboxContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigationController(InboxFragment instance, NavigationController navigationController) {
    instance.navigationController = navigationController;
  }
}
