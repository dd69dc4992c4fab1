package com.velteria.pandora.components;

public interface Dismissible {

    /**
     * Tells whether the implementer can be dismissed now.
     */
    boolean isReady();

}
