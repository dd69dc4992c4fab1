package com.velteria.pandora.features.inboxSetting;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.newsbox.app.R;

public class DeleteInboxDialog_ViewBinding implements Unbinder {
    private DeleteInboxDialog target;

    public DeleteInboxDialog_ViewBinding(DeleteInboxDialog target, View source) {
        this.target = target;

        target.mInstruction = butterknife.a.a_2.a(source, R.id.inbox_deletion_instruction, "field 'mInstruction'", TextView.class);
        target.mConfirmation = butterknife.a.a_2.a(source, R.id.inbox_deletion_confirmation, "field 'mConfirmation'", TextInputLayout.class);
        target.mDeleteBtn = butterknife.a.a_2.a(source, R.id.inbox_deletion_delete_btn, "field 'mDeleteBtn'", Button.class);
        target.mReturnBtn = butterknife.a.a_2.a(source, R.id.inbox_deletion_return_btn, "field 'mReturnBtn'", Button.class);
    }
}
