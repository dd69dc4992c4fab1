/*
 * Connects MediaFragment's five view fields to an inflated layout through ButterKnife. The
 * constructor looks each view up by id and casts it to the field's type. unbind clears those
 * fields again so the fragment stops referring to the views.
 */
package com.velteria.pandora.features.manageInbox.media;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;

public class MediaFragment_ViewBinding implements Unbinder {
  private MediaFragment target;

  public MediaFragment_ViewBinding(MediaFragment target, View source) {
    this.target = target;

    // The quoted field descriptions label the error ButterKnife reports if a required view cannot
    // be found.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    target.mMediaContainer = Utils.findRequiredViewAsType(source, R.id.inbox_media, "field 'mMediaContainer'", FlexboxLayout.class);
    target.mInboxName = Utils.findRequiredViewAsType(source, R.id.inbox_name, "field 'mInboxName'", EditText.class);
    target.mSaveNameBtn = Utils.findRequiredViewAsType(source, R.id.inbox_save_btn, "field 'mSaveNameBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    MediaFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mBackBtn = null;
    target.mMediaContainer = null;
    target.mInboxName = null;
    target.mSaveNameBtn = null;
  }
}
