// Stand-in for com.google.firebase.events.EventHandler (firebase-components 16.0.0 is served, but its API
// differs and it carries its own copies of the own files in com.google.firebase.components, so it can't be joined).
package com.google.firebase.events;

public interface EventHandler<T> {
  void handle(Event<T> event);
}
