/*
 * Declares the single injection point for the filter detail fragment.
 */
package com.velteria.pandora.features.filterDetail;

public interface FilterDetailComponent {
    void inject(FilterDetailFragment fragment);
}
