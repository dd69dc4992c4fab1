package com.velteria.pandora.components;

/**
 * Receives select and deselect events for Selectable items.
 */
public interface SelectionListener<T extends Selectable> {

	/**
	 * Called when an item is selected.
	 */
	void onItemSelected(T item);

	/**
	 * Called when an item is removed from the selection.
	 */
	void onItemDeselected(T item);

}
