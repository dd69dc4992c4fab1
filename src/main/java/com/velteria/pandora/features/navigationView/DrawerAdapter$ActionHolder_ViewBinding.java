package com.velteria.pandora.features.navigationView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.newsbox.app.R;

/**
 * Binding for ActionHolder that fills its title and icon fields from views in the row layout.
 */
public class DrawerAdapter$ActionHolder_ViewBinding implements Unbinder {
    private DrawerAdapter.ActionHolder target;

    /**
     * Each lookup uses the field name so a missing or mistyped view id can be reported by field.
     */
    public DrawerAdapter$ActionHolder_ViewBinding(DrawerAdapter.ActionHolder target, View source) {
        this.target = target;

        target.mTitle = butterknife.a.a_2.a(source, R.id.action_title, "field 'mTitle'", TextView.class);
        target.mIcon = butterknife.a.a_2.a(source, R.id.action_icon, "field 'mIcon'", ImageView.class);
    }

}
