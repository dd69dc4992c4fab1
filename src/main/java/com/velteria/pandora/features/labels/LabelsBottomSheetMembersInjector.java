package com.velteria.pandora.features.labels;

/**
 * Fills a LabelsBottomSheet's injected fields on an instance created elsewhere.
 */
public interface LabelsBottomSheetMembersInjector {
  void inject(LabelsBottomSheet instance);
}
