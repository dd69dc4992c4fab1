package com.velteria.pandora.features.source;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.newsbox.app.R;

public class SourceFragment_ViewBinding implements Unbinder {
  private SourceFragment target;

  public SourceFragment_ViewBinding(SourceFragment target, View source) {
    this.target = target;

    // Every lookup passes the field name to the same call.
    target.mBackBtn = butterknife.a.a_2.a(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    target.mToolbarTitle = butterknife.a.a_2.a(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mOverflowMenu = butterknife.a.a_2.a(source, R.id.source_overflow_menu, "field 'mOverflowMenu'", ImageView.class);
    target.mLinkBtn = butterknife.a.a_2.a(source, R.id.source_link_btn, "field 'mLinkBtn'", ImageView.class);
    target.mSwipeRefresh = butterknife.a.a_2.a(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = butterknife.a.a_2.a(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
