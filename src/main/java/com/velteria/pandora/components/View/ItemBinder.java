package com.velteria.pandora.components.View;

import android.view.View;

/**
 * Fills an item view with data for its position.
 */
public interface ItemBinder<T> {

	void onBindItem(View v, int position, T item);
}
