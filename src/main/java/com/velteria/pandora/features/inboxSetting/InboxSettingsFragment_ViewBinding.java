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

        target.mBackBtn = butterknife.a.a_2.a(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
        target.mEdit = butterknife.a.a_2.a(source, R.id.inbox_setting_edit, "field 'mEdit'", StandardRow.class);
        target.mBlockedSources = butterknife.a.a_2.a(source, R.id.inbox_setting_blocked_sources, "field 'mBlockedSources'", StandardRow.class);
        target.mLabels = butterknife.a.a_2.a(source, R.id.inbox_setting_labels, "field 'mLabels'", StandardRow.class);
        target.mDelete = butterknife.a.a_2.a(source, R.id.inbox_setting_delete, "field 'mDelete'", StandardRow.class);
    }
}
