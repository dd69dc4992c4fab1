/*
 * Writes the presenter into the fragment's package-private field; DaggerBlockedSourcesComponent
 * calls it while injecting.
 */
package com.velteria.pandora.features.manageBlockedSources;

import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesContract.BlockedSourcesPresenter;

public final class BlockedSourcesInjector {
    public static void injectPresenter(BlockedSourcesFragment target, BlockedSourcesPresenter targetPresenter) {
        target.presenter = targetPresenter;
    }
}
