/*
 * Writes the permission checker and presenter directly into the fragment's fields; the component
 * calls both setters during injection.
 */
package com.velteria.pandora.features.filterDetail;

import com.velteria.pandora.components.access.TeamAccessStore;

public final class FilterDetailFragmentInjector {
  public static void injectPermissionChecker(FilterDetailFragment instance, TeamAccessStore permissionChecker) {
    instance.permissionChecker = permissionChecker;
  }

  public static void injectPresenter(FilterDetailFragment instance, FilterDetailContract.FilterDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
