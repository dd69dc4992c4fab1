package com.velteria.pandora.features.inbox;

import io.reactivex.functions.Consumer;

import com.velteria.pandora.pojo.Mention;

/**
 * Forwards a selected object to updateMention; it must be a Mention, or the cast fails.
 */
final class MentionConsumer implements Consumer {
  private final InboxContract.Presenter presenter;

  private MentionConsumer(InboxContract.Presenter presenter) {
    this.presenter = presenter;
  }

  static Consumer create(InboxContract.Presenter presenter) {
    return new MentionConsumer(presenter);
  }

  @Override
  public void accept(Object selectable) {
    presenter.updateMention((Mention) selectable);
  }
}
