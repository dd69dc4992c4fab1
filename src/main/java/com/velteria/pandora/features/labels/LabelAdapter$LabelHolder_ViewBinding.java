/*
 * Binds the existing-label row's name, its edit and delete buttons, and the inline rename
 * container with its save button and name field, throwing if a required view is missing. unbind
 * nulls those six fields and throws IllegalStateException when called a second time.
 */
package com.velteria.pandora.features.labels;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

public class LabelAdapter$LabelHolder_ViewBinding implements Unbinder {
  private LabelAdapter.LabelHolder target;

  public LabelAdapter$LabelHolder_ViewBinding(LabelAdapter.LabelHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'mName'", TextView.class);
    target.mEditBtn = Utils.findRequiredView(source, R.id.label_edit, "field 'mEditBtn'");
    target.mRemoveBtn = Utils.findRequiredView(source, R.id.label_delete, "field 'mRemoveBtn'");
    // The rename controls reuse the create row's ids, so both row layouts must define
    // label_new_container, label_new_add_btn and label_new_name.
    target.mContainer = Utils.findRequiredView(source, R.id.label_new_container, "field 'mContainer'");
    target.mSaveBtn = Utils.findRequiredView(source, R.id.label_new_add_btn, "field 'mSaveBtn'");
    target.mNewName = Utils.findRequiredViewAsType(source, R.id.label_new_name, "field 'mNewName'", EditText.class);
  }

  @Override
  public void unbind() {
    LabelAdapter.LabelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mEditBtn = null;
    target.mRemoveBtn = null;
    target.mContainer = null;
    target.mSaveBtn = null;
    target.mNewName = null;
  }
}
