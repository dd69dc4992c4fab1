package com.velteria.pandora.features.inbox;

import io.reactivex.functions.Consumer;

import com.velteria.pandora.pojo.Filter;

/**
 * Adapts a selection callback by casting the selected object to Filter; any other type throws
 * ClassCastException.
 */
final class FilterConsumer implements Consumer {
  private final InboxContract.Presenter presenter;

  private FilterConsumer(InboxContract.Presenter presenter) {
    this.presenter = presenter;
  }

  static Consumer create(InboxContract.Presenter presenter) {
    return new FilterConsumer(presenter);
  }

  @Override
  public void accept(Object selectable) {
    presenter.applyFilter((Filter) selectable);
  }
}
