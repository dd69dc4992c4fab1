/*
 * Links a MentionFragment's view fields to the views of an inflated layout and clears them again.
 * The constructor looks up each id in the source view and assigns the result to the matching
 * field; ButterKnife's lookup fails with a message naming the field when an id is missing or the
 * view has the wrong type. unbind nulls every bound field and forgets the target, so it can
 * succeed only once per binding.
 */
package com.velteria.pandora.features.mention;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;

public class MentionFragment_ViewBinding implements Unbinder {
  private MentionFragment target;

  public MentionFragment_ViewBinding(MentionFragment target, View source) {
    this.target = target;
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'",
        ImageView.class);
    target.mRead = Utils.findRequiredViewAsType(source, R.id.mention_read_btn, "field 'mRead'",
        ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.mention_share_btn, "field 'mShare'",
        ImageView.class);
    target.mLink = Utils.findRequiredViewAsType(source, R.id.mention_link_btn, "field 'mLink'",
        ImageView.class);
    // These two fields are plain View, so no type cast or check is made on them.
    target.mShareTextBtn = Utils.findRequiredView(source, R.id.mention_share_text_btn, "field 'mShareTextBtn'");
    target.mLinkTextBtn = Utils.findRequiredView(source, R.id.mention_link_text_btn, "field 'mLinkTextBtn'");
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'",
        SwipeRefreshLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mention_image, "field 'mImage'",
        ImageView.class);
    target.mSourceImage = Utils.findRequiredViewAsType(source, R.id.source_image, "field 'mSourceImage'",
        ImageView.class);
    target.mSourceMedia = Utils.findRequiredViewAsType(source, R.id.source_media, "field 'mSourceMedia'",
        ImageView.class);
    target.mHeadline = Utils.findRequiredViewAsType(source, R.id.mention_headline, "field 'mHeadline'",
        TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.mention_date, "field 'mDate'",
        TextView.class);
    target.mQuickAction = Utils.findRequiredViewAsType(source, R.id.mention_quick_action, "field 'mQuickAction'",
        ImageView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.mention_summary, "field 'mSummary'",
        TextView.class);
    target.mLabels = Utils.findRequiredViewAsType(source, R.id.mention_labels, "field 'mLabels'",
        FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    MentionFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the fragment.
    this.target = null;

    target.mBackBtn = null;
    target.mRead = null;
    target.mShare = null;
    target.mLink = null;
    target.mShareTextBtn = null;
    target.mLinkTextBtn = null;
    target.mSwipeRefresh = null;
    target.mImage = null;
    target.mSourceImage = null;
    target.mSourceMedia = null;
    target.mHeadline = null;
    target.mDate = null;
    target.mQuickAction = null;
    target.mSummary = null;
    target.mLabels = null;
  }
}
