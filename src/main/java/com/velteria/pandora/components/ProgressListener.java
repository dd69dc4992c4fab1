package com.velteria.pandora.components;

public interface ProgressListener {

    /**
     * Reports how far the pager has scrolled past this page: the offset as a fraction of the
     * page, and in pixels.
     */
    void onProgress(float progress, int offsetPixels);

}
