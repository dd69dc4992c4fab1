package com.velteria.pandora.components.View;

import android.view.View;

/**
 * Hears a tap on the item view at a position, with its item.
 */
public interface ItemClickListener<T> {

	void onItemClick(View v, int position, T item);
}
