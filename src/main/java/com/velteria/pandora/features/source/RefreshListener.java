/*
 * Turns a swipe-to-refresh gesture into a presenter refresh call. The constructor is private, so
 * create is the only way to build one, and it keeps the given presenter for the listener's
 * lifetime.
 */
package com.velteria.pandora.features.source;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final SourceContract.Presenter presenter;

    private RefreshListener(SourceContract.Presenter presenter) {
        this.presenter = presenter;
    }


    static SwipeRefreshLayout.OnRefreshListener create(SourceContract.Presenter presenter) {
        return new RefreshListener(presenter);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }
}
