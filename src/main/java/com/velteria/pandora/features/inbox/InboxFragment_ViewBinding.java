/*
 * Connects InboxFragment's annotated view fields to the inflated layout: ButterKnife.bind in
 * onCreateView leads to this class, whose constructor assigns each field from its resource id, and
 * unbind clears them again.
 */
package com.velteria.pandora.features.inbox;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

public class InboxFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; set to null by unbind so a second unbind can be
   * detected.
   */
  private InboxFragment target;

  /**
   * Each lookup is required, so a layout missing any of these ids, or holding a view of the wrong
   * type for the typed fields, fails here with a message naming the field instead of leaving it
   * null.
   */
  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mNavigationBtn = Utils.findRequiredView(source, R.id.navigation_btn, "field 'mNavigationBtn'");
    target.mSettingBtn = Utils.findRequiredView(source, R.id.setting_btn, "field 'mSettingBtn'");
    target.mFilterBtn = Utils.findRequiredView(source, R.id.filter_btn, "field 'mFilterBtn'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mListHeader = Utils.findRequiredView(source, R.id.list_header_container, "field 'mListHeader'");
    target.mJumpToTopBtn = Utils.findRequiredView(source, R.id.jump_to_top_btn, "field 'mJumpToTopBtn'");
    target.mListTitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'mListTitle'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mInboxState = Utils.findRequiredView(source, R.id.inbox_state, "field 'mInboxState'");
    target.mInboxStateImage = Utils.findRequiredViewAsType(source, R.id.inbox_state_image, "field 'mInboxStateImage'", ImageView.class);
    target.mInboxStateMessage = Utils.findRequiredViewAsType(source, R.id.inbox_state_message, "field 'mInboxStateMessage'", TextView.class);
    target.mInboxEmptyState = Utils.findRequiredView(source, R.id.inbox_empty_state, "field 'mInboxEmptyState'");
    target.mInboxEmptyStateMessage = Utils.findRequiredViewAsType(source, R.id.inbox_empty_state_message, "field 'mInboxEmptyStateMessage'", TextView.class);
  }

  /**
   * Clears every bound view field so the fragment stops referencing the old layout; the binding
   * can be undone only once.
   */
  @Override
  public void unbind() {
    InboxFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mNavigationBtn = null;
    target.mSettingBtn = null;
    target.mFilterBtn = null;
    target.mTabLayout = null;
    target.mListHeader = null;
    target.mJumpToTopBtn = null;
    target.mListTitle = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mInboxState = null;
    target.mInboxStateImage = null;
    target.mInboxStateMessage = null;
    target.mInboxEmptyState = null;
    target.mInboxEmptyStateMessage = null;
  }
}
