/*
 * Binds the back button, name field and save button of a ProfileFragment from an inflated view,
 * and clears them on unbind. The constructor looks up each view by id and fails if one is missing
 * or has the wrong type.
 */
package com.velteria.pandora.features.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.newsbox.app.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source)    {
        this.target = target;

        target.mBackBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
        target.mName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'mName'", EditText.class);
        target.mSaveBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.profile_save_btn, "field 'mSaveBtn'", Button.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running again.
        this.target = null;

        target.mBackBtn = null;
        target.mName = null;
        target.mSaveBtn = null;
    }
}
