/*
 * Connects KeywordViewHolder's @BindView fields to the views of a row layout for ButterKnife. The
 * constructor looks up each id in the source view and assigns the typed result, and unbind clears
 * those fields again. ButterKnife.bind in KeywordViewHolder's constructor creates this binding, so
 * the fields are set before setupListeners uses them.
 */
package com.velteria.pandora.features.manageInbox.keyword;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class KeywordViewHolder_ViewBinding implements Unbinder {
  private KeywordViewHolder target;

  /**
   * Each lookup fails with an exception naming the field when the id is absent or the view has
   * another type, so a layout missing any of these ids cannot produce a holder.
   */
  public KeywordViewHolder_ViewBinding(KeywordViewHolder target, View source) {
    this.target = target;

    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.keyword_expandable_layout, "field 'expandableLayout'", ExpandableLayout.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.keyword_delete_btn, "field 'mDeleteBtn'", ImageView.class);
    target.mHandle = Utils.findRequiredViewAsType(source, R.id.keyword_handle, "field 'mHandle'", TextView.class);
    target.mMainKeywordEt = Utils.findRequiredViewAsType(source, R.id.inbox_keyword_main_et, "field 'mMainKeywordEt'", TextInputEditText.class);
    target.mMainKeywordExactMatch = Utils.findRequiredViewAsType(source, R.id.inbox_keyword_main_exact_match, "field 'mMainKeywordExactMatch'", AppCompatCheckBox.class);
    target.mAddIncludedKeyword = Utils.findRequiredViewAsType(source, R.id.inbox_keyword_included_add, "field 'mAddIncludedKeyword'", ImageView.class);
    target.mIncludedKeywordEt = Utils.findRequiredViewAsType(source, R.id.inbox_keyword_included_et, "field 'mIncludedKeywordEt'", TextInputEditText.class);
    target.mIncludedKeywordContainer = Utils.findRequiredViewAsType(source, R.id.inbox_keyword_included, "field 'mIncludedKeywordContainer'", FlexboxLayout.class);
    target.mAddExcludedKeyword = Utils.findRequiredViewAsType(source, R.id.inbox_keyword_excluded_add, "field 'mAddExcludedKeyword'", ImageView.class);
    target.mExcludedKeywordEt = Utils.findRequiredViewAsType(source, R.id.inbox_keyword_excluded_et, "field 'mExcludedKeywordEt'", TextInputEditText.class);
    target.mExcludedKeywordContainer = Utils.findRequiredViewAsType(source, R.id.inbox_keyword_excluded, "field 'mExcludedKeywordContainer'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    // Bindings can be cleared once; a second unbind throws because target is already null.
    KeywordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the holder is null, so holder methods that touch views must
    // not run afterwards.
    target.expandableLayout = null;
    target.mDeleteBtn = null;
    target.mHandle = null;
    target.mMainKeywordEt = null;
    target.mMainKeywordExactMatch = null;
    target.mAddIncludedKeyword = null;
    target.mIncludedKeywordEt = null;
    target.mIncludedKeywordContainer = null;
    target.mAddExcludedKeyword = null;
    target.mExcludedKeywordEt = null;
    target.mExcludedKeywordContainer = null;
  }
}
