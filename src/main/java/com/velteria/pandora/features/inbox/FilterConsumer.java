package com.velteria.pandora.features.inbox;

import c.c.d.d_2;

import com.velteria.pandora.pojo.Filter;

/**
 * Adapts a selection callback by casting the selected object to Filter; any other type throws
 * ClassCastException.
 */
final class FilterConsumer implements d_2 {
  private final InboxContract.Presenter presenter;

  private FilterConsumer(InboxContract.Presenter presenter) {
    this.presenter = presenter;
  }

  static d_2 create(InboxContract.Presenter presenter) {
    return new FilterConsumer(presenter);
  }

  @Override
  public void a(Object selectable) {
    presenter.applyFilter((Filter) selectable);
  }
}
