package com.velteria.pandora.features.inbox;

import c.c.d.d_2;

import com.velteria.pandora.pojo.Mention;

/**
 * Forwards a selected object to openMention; it must be a Mention, or the cast fails.
 */
final class MentionConsumer implements d_2 {
  private final InboxContract.Presenter presenter;

  private MentionConsumer(InboxContract.Presenter presenter) {
    this.presenter = presenter;
  }

  static d_2 create(InboxContract.Presenter presenter) {
    return new MentionConsumer(presenter);
  }

  @Override
  public void a(Object selectable) {
    presenter.openMention((Mention) selectable);
  }
}
