/*
 * Binds the back button and the four settings rows of the inbox settings layout into the
 * fragment's fields and clears them on unbind. If any required view is absent or of another type,
 * binding fails with the field name in the message.
 */
package com.velteria.pandora.features.inboxSetting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.newsbox.app.R;
import com.velteria.pandora.components.View.StandardRow;

public class InboxSettingsFragment_ViewBinding implements Unbinder {
    private InboxSettingsFragment target;

    public InboxSettingsFragment_ViewBinding(InboxSettingsFragment target, View source) {
        this.target = target;

        target.mBackBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
        target.mEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inbox_setting_edit, "field 'mEdit'", StandardRow.class);
        target.mBlockedSources = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inbox_setting_blocked_sources, "field 'mBlockedSources'", StandardRow.class);
        target.mLabels = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inbox_setting_labels, "field 'mLabels'", StandardRow.class);
        target.mDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inbox_setting_delete, "field 'mDelete'", StandardRow.class);
    }

    @Override
    public void unbind() {
        InboxSettingsFragment target = this.target;
        // Unbind works only once: it drops its target first, so a second call throws. It then
        // nulls every bound field so the fragment no longer refers to the destroyed views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mEdit = null;
        target.mBlockedSources = null;
        target.mLabels = null;
        target.mDelete = null;
    }
}
