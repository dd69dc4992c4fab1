// Stand-in for com.google.firebase.events.Subscriber (firebase-components 16.0.0 is served, but its API
// differs and it carries its own copies of the own files in com.google.firebase.components, so it can't be joined).
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {
  <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);

  <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
