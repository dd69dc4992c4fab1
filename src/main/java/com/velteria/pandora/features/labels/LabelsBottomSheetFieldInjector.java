/*
 * Sets a LabelsBottomSheet's injectable fields directly, one static setter per field, so an
 * injector can supply the team access store and the presenter after the sheet is constructed.
 */
package com.velteria.pandora.features.labels;

import com.velteria.pandora.components.access.TeamAccessStore;

public final class LabelsBottomSheetFieldInjector {
  public static void injectPermissionChecker(LabelsBottomSheet instance,
      TeamAccessStore permissionChecker) {
    instance.permissionChecker = permissionChecker;
  }

  public static void injectPresenter(LabelsBottomSheet instance, LabelsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
