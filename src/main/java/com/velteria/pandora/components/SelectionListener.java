package com.velteria.pandora.components;

/**
 * A presenter that a Selectable view attaches to and detaches from.
 */
public interface SelectionListener<T extends Selectable> {

	/**
	 * Called when the view is attached.
	 */
	void attachView(T view);

	/**
	 * Called when the view is detached.
	 */
	void detachView(T view);

}
