/*
 * Wraps a FlexboxLayout in a Runnable that asks it to lay out again when run, so the request can
 * be posted to run later.
 */
package com.velteria.pandora.features.createInbox;

import com.google.android.flexbox.FlexboxLayout;

final class RequestLayoutRunnable implements Runnable {

  private final FlexboxLayout layout;

  private RequestLayoutRunnable(FlexboxLayout layout) {
    this.layout = layout;
  }

  static Runnable of(FlexboxLayout layout) {
    return new RequestLayoutRunnable(layout);
  }

  @Override
  public void run() {
    layout.requestLayout();
  }
}
