// Stand-in for com.google.firebase.events.EventHandler (firebase-components, not served here).
package com.google.firebase.events;

public interface EventHandler<T> {
  void handle(Event<T> event);
}
