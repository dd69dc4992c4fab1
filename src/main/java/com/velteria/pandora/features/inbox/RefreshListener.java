/*
 * Forwards a swipe-to-refresh gesture to the presenter's refresh method. The factory method create
 * keeps the constructor private and returns only the plain listener type.
 */
package com.velteria.pandora.features.inbox;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final InboxContract.Presenter presenter;

  private RefreshListener(InboxContract.Presenter presenter) {
    this.presenter = presenter;
  }

  static SwipeRefreshLayout.OnRefreshListener create(InboxContract.Presenter presenter) {
    return new RefreshListener(presenter);
  }

  @Override
  public void onRefresh() {
    presenter.refresh();
  }
}
