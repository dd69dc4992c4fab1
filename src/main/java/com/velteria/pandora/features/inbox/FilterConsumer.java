package com.velteria.pandora.features.inbox;

import io.reactivex.functions.Consumer;

import com.velteria.pandora.pojo.Filter;

/**
 * Hands each filter posted on the event bus (saved, deleted or applied in the filter editor) to the
 * presenter's applyFilter.
 */
final class FilterConsumer implements Consumer<Filter> {
  private final InboxContract.Presenter presenter;

  private FilterConsumer(InboxContract.Presenter presenter) {
    this.presenter = presenter;
  }

  static Consumer<Filter> create(InboxContract.Presenter presenter) {
    return new FilterConsumer(presenter);
  }

  @Override
  public void accept(Filter filter) {
    presenter.applyFilter(filter);
  }
}
