/*
 * Binds the four views of the deletion dialog from its inflated layout into the dialog's fields
 * and clears them again on unbind. Each lookup requires the view to exist with the expected type,
 * and the quoted field name goes into the error raised when it does not.
 */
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

        target.mInstruction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inbox_deletion_instruction, "field 'mInstruction'", TextView.class);
        target.mConfirmation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inbox_deletion_confirmation, "field 'mConfirmation'", TextInputLayout.class);
        target.mDeleteBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inbox_deletion_delete_btn, "field 'mDeleteBtn'", Button.class);
        target.mReturnBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inbox_deletion_return_btn, "field 'mReturnBtn'", Button.class);
    }

    @Override
    public void unbind() {
        DeleteInboxDialog target = this.target;
        // A second unbind throws because the first call clears target. The fields are then nulled
        // so the dialog holds no views after its layout is gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInstruction = null;
        target.mConfirmation = null;
        target.mDeleteBtn = null;
        target.mReturnBtn = null;
    }
}
