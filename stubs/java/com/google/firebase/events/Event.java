// Stand-in for com.google.firebase.events.Event (firebase-components, not served here): a typed event payload.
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
