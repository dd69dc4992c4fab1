/*
 * Finds each view of a mention row by its id and stores it in the MentionHolder's fields, and
 * unbind clears those fields again. Every layout a MentionHolder is built from must contain all
 * twelve ids with the expected view types, or construction fails. Unbind may run only once.
 */
package com.velteria.pandora.features.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;

public class MentionAdapter$MentionHolder_ViewBinding implements Unbinder {
  private MentionAdapter.MentionHolder target;

  public MentionAdapter$MentionHolder_ViewBinding(MentionAdapter.MentionHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws, quoting the field description given here, when the id is absent
    // from the row. The AsType variants below also check that the found view has the requested
    // class.
    target.mBackground = Utils.findRequiredView(source, R.id.view_background, "field 'mBackground'");
    target.mForeground = Utils.findRequiredView(source, R.id.view_foreground, "field 'mForeground'");
    target.mSourceImage = Utils.findRequiredViewAsType(source, R.id.source_image, "field 'mSourceImage'", ImageView.class);
    target.mSourceMedia = Utils.findRequiredViewAsType(source, R.id.source_media, "field 'mSourceMedia'", ImageView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.mention_date, "field 'mDate'", TextView.class);
    target.mHeadline = Utils.findRequiredViewAsType(source, R.id.mention_headline, "field 'mHeadline'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mention_image, "field 'mImage'", ImageView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.mention_summary, "field 'mSummary'", TextView.class);
    target.mQuickAction = Utils.findRequiredViewAsType(source, R.id.mention_quick_action, "field 'mQuickAction'", ImageView.class);
    // The labels container must be a FlexboxLayout, because bindData adds one chip view per label
    // to it.
    target.mLabels = Utils.findRequiredViewAsType(source, R.id.mention_labels, "field 'mLabels'", FlexboxLayout.class);
    target.mTimeline = Utils.findRequiredView(source, R.id.timeline, "field 'mTimeline'");
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    // The target is nulled before the fields are cleared, so a second unbind call fails the check
    // above instead of silently clearing again.
    MentionAdapter.MentionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder no longer keeps the row's views reachable
    // through these fields.
    target.mBackground = null;
    target.mForeground = null;
    target.mSourceImage = null;
    target.mSourceMedia = null;
    target.mDate = null;
    target.mHeadline = null;
    target.mImage = null;
    target.mSummary = null;
    target.mQuickAction = null;
    target.mLabels = null;
    target.mTimeline = null;
    target.mDivider = null;
  }
}
