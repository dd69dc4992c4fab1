/*
 * Writes the presenter and the permission checker straight into a MentionFragment's
 * package-private fields, one static method per field.
 */
package com.velteria.pandora.features.mention;

import com.velteria.pandora.components.access.TeamAccessStore;

public final class MentionFragmentInjector {
  public static void injectPermissionChecker(MentionFragment instance,
      TeamAccessStore permissionChecker) {
    instance.permissionChecker = permissionChecker;
  }

  public static void injectPresenter(MentionFragment instance, MentionContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
