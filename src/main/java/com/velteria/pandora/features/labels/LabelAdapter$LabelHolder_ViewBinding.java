package com.velteria.pandora.features.labels;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.newsbox.app.R;

/**
 * The label row reuses the create row's container, button and field ids, so cell_label must hold
 * those views too.
 */
public class LabelAdapter$LabelHolder_ViewBinding implements Unbinder {
  private LabelAdapter.LabelHolder target;

  public LabelAdapter$LabelHolder_ViewBinding(LabelAdapter.LabelHolder target, View source) {
    this.target = target;

    target.mName = butterknife.a.a_2.a(source, R.id.label_name, "field 'mName'", TextView.class);
    target.mEditBtn = butterknife.a.a_2.a(source, R.id.label_edit, "field 'mEditBtn'");
    target.mRemoveBtn = butterknife.a.a_2.a(source, R.id.label_delete, "field 'mRemoveBtn'");
    target.mContainer = butterknife.a.a_2.a(source, R.id.label_new_container, "field 'mContainer'");
    target.mSaveBtn = butterknife.a.a_2.a(source, R.id.label_new_add_btn, "field 'mSaveBtn'");
    target.mNewName = butterknife.a.a_2.a(source, R.id.label_new_name, "field 'mNewName'", EditText.class);
  }
}
