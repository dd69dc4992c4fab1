/*
 * Looks up the five views of the keyword list layout and stores them in the fragment's fields, and
 * unbind sets those fields back to null. Each lookup throws an exception naming the field if the
 * view is missing or has another type.
 */
package com.velteria.pandora.features.manageInbox.keywordList;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

public class KeywordListFragment_ViewBinding implements Unbinder {
  private KeywordListFragment target;

  public KeywordListFragment_ViewBinding(KeywordListFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.inbox_save_btn, "field 'mSaveBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    KeywordListFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mBackBtn = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mSaveBtn = null;
  }
}
