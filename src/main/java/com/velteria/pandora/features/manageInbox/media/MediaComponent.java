/*
 * Declares the one injection entry point that fills a MediaFragment's presenter.
 */
package com.velteria.pandora.features.manageInbox.media;

public interface MediaComponent {
    void inject(MediaFragment mediaFragment);
}
