package com.velteria.pandora.components;

/**
 * A presenter that a BaseView attaches to and detaches from.
 */
public interface BasePresenter<T extends BaseView> {

	/**
	 * Called when the view is attached.
	 */
	void attachView(T view);

	/**
	 * Called when the view is detached.
	 */
	void detachView(T view);

}
