// Stand-in for com.google.firebase.events.Subscriber (firebase-components, not served here).
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {
  <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

  <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
