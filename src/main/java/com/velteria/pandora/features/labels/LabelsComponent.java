/*
 * Declares the single entry point that fills a LabelsBottomSheet's injected fields.
 */
package com.velteria.pandora.features.labels;

public interface LabelsComponent {
  void inject(LabelsBottomSheet instance);
}
