/*
 * Connects the fragment's view fields to the views in its inflated layout, and clears them again.
 * The constructor looks up each id in source and assigns the matching field; the typed lookups
 * also check the view's class. unbind nulls every field and its own target, so a second unbind
 * throws IllegalStateException.
 */
package com.velteria.pandora.features.createInbox;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;

public class CreateInboxFragment_ViewBinding implements Unbinder {
  private CreateInboxFragment target;

  public CreateInboxFragment_ViewBinding(CreateInboxFragment target, View source) {
    this.target = target;

    // A missing id makes the lookup throw, and the quoted field name appears in the message.
    target.mHeaderIcon = Utils.findRequiredView(source, R.id.header_icon, "field 'mHeaderIcon'");
    target.mContainer = Utils.findRequiredView(source, R.id.main_keyword_container, "field 'mContainer'");
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.main_keyword_add, "field 'mAddBtn'", ImageView.class);
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.main_keyword_et, "field 'mKeywordEt'", EditText.class);
    target.mKeywordBox = Utils.findRequiredViewAsType(source, R.id.main_keyword_box, "field 'mKeywordBox'", FlexboxLayout.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    target.mAdvanceSettingBtn = Utils.findRequiredViewAsType(source, R.id.advance_setting, "field 'mAdvanceSettingBtn'", Button.class);
  }

  @Override
  public void unbind() {
    CreateInboxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderIcon = null;
    target.mContainer = null;
    target.mAddBtn = null;
    target.mKeywordEt = null;
    target.mKeywordBox = null;
    target.mSaveBtn = null;
    target.mAdvanceSettingBtn = null;
  }
}
