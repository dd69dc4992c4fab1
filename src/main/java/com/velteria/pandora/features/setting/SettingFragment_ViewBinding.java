/*
 * Binds the back button and the profile, password and logout rows of a SettingFragment from an
 * inflated view, and clears them on unbind. The constructor looks up each view by id and fails if
 * one is missing or has the wrong type, so the layout must contain all four.
 */
package com.velteria.pandora.features.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.newsbox.app.R;
import com.velteria.pandora.components.View.StandardRow;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        target.mBackBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
        target.mProfile = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.setting_profile, "field 'mProfile'", StandardRow.class);
        target.mPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.setting_password, "field 'mPassword'", StandardRow.class);
        target.mLogout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.setting_logout, "field 'mLogout'", StandardRow.class);
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // Unbind may run only once; the cleared target makes a second call throw
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mProfile = null;
        target.mPassword = null;
        target.mLogout = null;
    }
}
