package com.velteria.pandora.components;

/**
 * A screen that a presenter drives; isActive tells whether it can be shown results now.
 */
public interface BaseView<T extends BasePresenter> {

	/**
	 * Presenters check this before delivering results that arrive asynchronously.
	 */
	boolean isActive();

}
