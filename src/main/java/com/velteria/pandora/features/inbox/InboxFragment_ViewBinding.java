package com.velteria.pandora.features.inbox;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.newsbox.app.R;

/**
 * Binds each annotated view of InboxFragment from the inflated layout by id and keeps the target.
 */
public class InboxFragment_ViewBinding implements Unbinder {
  private InboxFragment target;

  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    // Each lookup is given a field description, which is used in the error reported if a view is
    // missing or has the wrong type.
    target.mToolbar = butterknife.a.a_2.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = butterknife.a.a_2.a(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Views declared as plain View are bound without a type argument, so no cast check is made.
    target.mNavigationBtn = butterknife.a.a_2.a(source, R.id.navigation_btn, "field 'mNavigationBtn'");
    target.mSettingBtn = butterknife.a.a_2.a(source, R.id.setting_btn, "field 'mSettingBtn'");
    target.mFilterBtn = butterknife.a.a_2.a(source, R.id.filter_btn, "field 'mFilterBtn'");
    target.mTabLayout = butterknife.a.a_2.a(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mListHeader = butterknife.a.a_2.a(source, R.id.list_header_container, "field 'mListHeader'");
    target.mJumpToTopBtn = butterknife.a.a_2.a(source, R.id.jump_to_top_btn, "field 'mJumpToTopBtn'");
    target.mListTitle = butterknife.a.a_2.a(source, R.id.list_title, "field 'mListTitle'", TextView.class);
    target.mSwipeRefresh = butterknife.a.a_2.a(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = butterknife.a.a_2.a(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mInboxState = butterknife.a.a_2.a(source, R.id.inbox_state, "field 'mInboxState'");
    target.mInboxStateImage = butterknife.a.a_2.a(source, R.id.inbox_state_image, "field 'mInboxStateImage'", ImageView.class);
    target.mInboxStateMessage = butterknife.a.a_2.a(source, R.id.inbox_state_message, "field 'mInboxStateMessage'", TextView.class);
    target.mInboxEmptyState = butterknife.a.a_2.a(source, R.id.inbox_empty_state, "field 'mInboxEmptyState'");
    target.mInboxEmptyStateMessage = butterknife.a.a_2.a(source, R.id.inbox_empty_state_message, "field 'mInboxEmptyStateMessage'", TextView.class);
  }
}
