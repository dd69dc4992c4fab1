/*
 * Writes a presenter into MediaFragment's package-visible presenter field.
 */
package com.velteria.pandora.features.manageInbox.media;

public final class MediaFragmentInjector {
  public static void injectPresenter(MediaFragment instance,
      MediaContract.MediaPresenter presenter) {

    instance.presenter = presenter;
  }
}
