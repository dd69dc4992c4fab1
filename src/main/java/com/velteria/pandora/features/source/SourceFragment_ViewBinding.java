/*
 * Looks up each bound view of a SourceFragment layout by id and type and stores it in the
 * fragment's matching field. unbind clears those fields and drops the reference to the fragment.
 */
package com.velteria.pandora.features.source;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

public class SourceFragment_ViewBinding implements Unbinder {
  private SourceFragment target;

  public SourceFragment_ViewBinding(SourceFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws an error naming the
    // field, instead of leaving the field null.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mOverflowMenu = Utils.findRequiredViewAsType(source, R.id.source_overflow_menu, "field 'mOverflowMenu'", ImageView.class);
    target.mLinkBtn = Utils.findRequiredViewAsType(source, R.id.source_link_btn, "field 'mLinkBtn'", ImageView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SourceFragment target = this.target;
    // unbind may run only once. A second call throws, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mToolbarTitle = null;
    target.mOverflowMenu = null;
    target.mLinkBtn = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
  }
}
