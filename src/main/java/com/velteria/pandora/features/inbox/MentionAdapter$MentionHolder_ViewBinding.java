package com.velteria.pandora.features.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;

/**
 * Binds the holder's fields to views in the row layout; a required view that is missing fails at
 * bind time, and the message names the field.
 */
public class MentionAdapter$MentionHolder_ViewBinding implements Unbinder {
  private MentionAdapter.MentionHolder target;

  public MentionAdapter$MentionHolder_ViewBinding(MentionAdapter.MentionHolder target,
      View source) {
    this.target = target;

    target.mBackground = butterknife.a.a_2.a(source, R.id.view_background, "field 'mBackground'");
    target.mForeground = butterknife.a.a_2.a(source, R.id.view_foreground, "field 'mForeground'");
    target.mSourceImage = butterknife.a.a_2.a(source, R.id.source_image, "field 'mSourceImage'", ImageView.class);
    target.mSourceMedia = butterknife.a.a_2.a(source, R.id.source_media, "field 'mSourceMedia'", ImageView.class);
    target.mDate = butterknife.a.a_2.a(source, R.id.mention_date, "field 'mDate'", TextView.class);
    target.mHeadline = butterknife.a.a_2.a(source, R.id.mention_headline, "field 'mHeadline'", TextView.class);
    target.mImage = butterknife.a.a_2.a(source, R.id.mention_image, "field 'mImage'", ImageView.class);
    target.mSummary = butterknife.a.a_2.a(source, R.id.mention_summary, "field 'mSummary'", TextView.class);
    target.mQuickAction = butterknife.a.a_2.a(source, R.id.mention_quick_action, "field 'mQuickAction'", ImageView.class);
    target.mLabels = butterknife.a.a_2.a(source, R.id.mention_labels, "field 'mLabels'", FlexboxLayout.class);
    target.mTimeline = butterknife.a.a_2.a(source, R.id.timeline, "field 'mTimeline'");
    target.mDivider = butterknife.a.a_2.a(source, R.id.divider, "field 'mDivider'");
  }
}
