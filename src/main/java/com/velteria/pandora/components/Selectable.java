package com.velteria.pandora.components;

/**
 * An item that may take part in a selection.
 */
public interface Selectable<T extends SelectionListener> {

	boolean isSelectable();

}
