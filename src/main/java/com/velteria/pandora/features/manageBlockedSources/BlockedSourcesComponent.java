/*
 * Declares the single injection point that fills a BlockedSourcesFragment's dependencies;
 * DaggerBlockedSourcesComponent implements it.
 */
package com.velteria.pandora.features.manageBlockedSources;

public interface BlockedSourcesComponent {

    void inject(BlockedSourcesFragment fragment);
}
