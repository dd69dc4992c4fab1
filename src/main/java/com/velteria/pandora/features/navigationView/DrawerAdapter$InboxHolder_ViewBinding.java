package com.velteria.pandora.features.navigationView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.newsbox.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for InboxHolder that fills its name, icon background and icon text fields from the row
 * layout.
 */
public class DrawerAdapter$InboxHolder_ViewBinding implements Unbinder {
    private DrawerAdapter.InboxHolder target;

    /**
     * Each lookup checks the view class, so the layout must use a CircleImageView for the icon
     * background.
     */
    public DrawerAdapter$InboxHolder_ViewBinding(DrawerAdapter.InboxHolder target, View source) {
        this.target = target;

        target.mName = butterknife.a.a_2.a(source, R.id.cell_title, "field 'mName'", TextView.class);
        target.mIconBg = butterknife.a.a_2.a(source, R.id.cell_text_background, "field 'mIconBg'", CircleImageView.class);
        target.mIconTxt = butterknife.a.a_2.a(source, R.id.cell_text_icon, "field 'mIconTxt'", TextView.class);
    }

}
