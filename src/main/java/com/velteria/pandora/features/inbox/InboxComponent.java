/*
 * Injects an InboxFragment's fields from the inbox dependency graph.
 */
package com.velteria.pandora.features.inbox;

public interface InboxComponent {
  void inject(InboxFragment inboxFragment);
}
