package com.velteria.pandora.components;

public interface ProgressListener {

    /**
     * Reports transfer progress together with the total byte count.
     */
    void onProgress(float progress, int totalBytes);

}
