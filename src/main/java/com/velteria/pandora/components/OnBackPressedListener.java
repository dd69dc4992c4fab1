package com.velteria.pandora.components;

/**
 * Implemented by screens that may handle the back press themselves.
 */
public interface OnBackPressedListener {

    /**
     * Handles a back press; true when it was consumed here, so the activity does not go back.
     */
    boolean onBackPressed();

}
