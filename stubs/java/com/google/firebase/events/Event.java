// Stand-in for com.google.firebase.events.Event (firebase-components 16.0.0 is served, but its API
// differs and it carries its own copies of the own files in com.google.firebase.components, so it can't be
// joined): a typed event payload.
package com.google.firebase.events;

public class Event<T> {
  private final Class<T> type;
  private final T payload;

  public Event(Class<T> type, T payload) {
    this.type = type;
    this.payload = payload;
  }

  public Class<T> getType() {
    return type;
  }

  public T getPayload() {
    return payload;
  }
}
