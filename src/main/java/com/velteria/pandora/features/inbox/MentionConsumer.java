package com.velteria.pandora.features.inbox;

import io.reactivex.functions.Consumer;

import com.velteria.pandora.pojo.Mention;

/**
 * Hands each mention posted on the event bus (the mention screen posts the mention it shows) to the
 * presenter's updateMention.
 */
final class MentionConsumer implements Consumer<Mention> {
  private final InboxContract.Presenter presenter;

  private MentionConsumer(InboxContract.Presenter presenter) {
    this.presenter = presenter;
  }

  static Consumer<Mention> create(InboxContract.Presenter presenter) {
    return new MentionConsumer(presenter);
  }

  @Override
  public void accept(Mention mention) {
    presenter.updateMention(mention);
  }
}
