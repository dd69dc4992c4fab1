/*
 * Binds a MenuHolder's single title field to the row view with id cell_title and clears it on
 * unbind.
 */
package com.velteria.pandora.features.navigationView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.newsbox.app.R;

public class DrawerAdapter$MenuHolder_ViewBinding implements Unbinder {
    private DrawerAdapter.MenuHolder target;

    public DrawerAdapter$MenuHolder_ViewBinding(DrawerAdapter.MenuHolder target, View source) {
        this.target = target;

        target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cell_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DrawerAdapter.MenuHolder target = this.target;
        // target is nulled first, so any later unbind call fails here rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
    }
}
