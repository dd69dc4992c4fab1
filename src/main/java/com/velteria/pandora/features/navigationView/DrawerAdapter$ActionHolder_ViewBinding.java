/*
 * Connects an ActionHolder's title and icon fields to the views with the matching ids inside its
 * row, and clears them again on unbind.
 */
package com.velteria.pandora.features.navigationView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.newsbox.app.R;

public class DrawerAdapter$ActionHolder_ViewBinding implements Unbinder {
    private DrawerAdapter.ActionHolder target;

    public DrawerAdapter$ActionHolder_ViewBinding(DrawerAdapter.ActionHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the row or the view is of another
        // type.
        target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.action_title, "field 'mTitle'", TextView.class);
        target.mIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.action_icon, "field 'mIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        DrawerAdapter.ActionHolder target = this.target;
        // A second unbind throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mIcon = null;
    }
}
