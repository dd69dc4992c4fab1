/*
 * Connects an InboxHolder's name text, circular icon background and icon letter to the views in
 * its row, and sets them back to null on unbind. A second unbind throws because target is already
 * cleared.
 */
package com.velteria.pandora.features.navigationView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.newsbox.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerAdapter$InboxHolder_ViewBinding implements Unbinder {
    private DrawerAdapter.InboxHolder target;

    public DrawerAdapter$InboxHolder_ViewBinding(DrawerAdapter.InboxHolder target, View source) {
        this.target = target;

        target.mName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cell_title, "field 'mName'", TextView.class);
        // The background view must be a CircleImageView, since findRequiredViewAsType casts to the
        // class passed and fails on a mismatch.
        target.mIconBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cell_text_background, "field 'mIconBg'", CircleImageView.class);
        target.mIconTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cell_text_icon, "field 'mIconTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        DrawerAdapter.InboxHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mIconBg = null;
        target.mIconTxt = null;
    }
}
