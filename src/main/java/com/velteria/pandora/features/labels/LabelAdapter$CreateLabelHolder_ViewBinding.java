/*
 * Binds the create-label row's button, input container, name field and add button from its item
 * view, failing fast if any id is missing or has the wrong type. unbind clears the holder's fields
 * and may run only once, because a second call throws IllegalStateException.
 */
package com.velteria.pandora.features.labels;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

public class LabelAdapter$CreateLabelHolder_ViewBinding implements Unbinder {
  private LabelAdapter.CreateLabelHolder target;

  public LabelAdapter$CreateLabelHolder_ViewBinding(LabelAdapter.CreateLabelHolder target,
      View source) {
    this.target = target;

    target.mButton = Utils.findRequiredView(source, R.id.label_new_button, "field 'mButton'");
    target.mContainer = Utils.findRequiredView(source, R.id.label_new_container, "field 'mContainer'");
    // The type-checked lookups cast to EditText and ImageView, while the first two stay plain
    // views.
    target.mName = Utils.findRequiredViewAsType(source, R.id.label_new_name, "field 'mName'", EditText.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.label_new_add_btn, "field 'mAddBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    LabelAdapter.CreateLabelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mContainer = null;
    target.mName = null;
    target.mAddBtn = null;
  }
}
