// Stand-in for com.google.firebase.events.Publisher (firebase-components, not served here).
package com.google.firebase.events;

public interface Publisher {
  void publish(Event<?> event);
}
