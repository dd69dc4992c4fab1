/*
 * Declares the single injection entry point that fills a HomeFragment's dependencies.
 */
package com.velteria.pandora.features.navigationView;

public interface HomeFragmentComponent {
    void inject(HomeFragment view);
}
