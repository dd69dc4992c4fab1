/*
 * Fills the fragment's three bound view fields from the inflated layout, matching their @BindView
 * ids, and clears them again on unbind.
 */
package com.velteria.pandora.features.manageBlockedSources;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;

public class BlockedSourcesFragment_ViewBinding implements Unbinder {
  private BlockedSourcesFragment target;

  public BlockedSourcesFragment_ViewBinding(BlockedSourcesFragment target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has a different type.
    target.mBackBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    target.mSwipeRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inbox_blocked_sources, "field 'mContainer'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    BlockedSourcesFragment target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared.
    this.target = null;

    target.mBackBtn = null;
    target.mSwipeRefresh = null;
    target.mContainer = null;
  }
}
