/*
 * Routes published events to the handlers subscribed for the event's type, each handler running on
 * the executor given at subscription or on the default one. Until drainPending is called, publish
 * only queues events. drainPending takes the queue and nulls it under the lock, so later publishes
 * go straight to handlers, then republishes the queued events in their original order. The
 * subscriber map and the queue are guarded by this object's monitor, while handlers are invoked
 * outside the lock through their executors.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * A class for managing {@link Event} handlers and dispatching events to those.
 */
class EventBus implements Publisher, Subscriber {
  /**
   * Handlers per event type, each with the executor it is run on.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribers = new HashMap<>();
  private final Executor defaultExecutor;
  /**
   * Non-null until drainPending runs; null afterwards marks the bus as dispatching immediately,
   * and it is only read or swapped while holding the lock.
   */
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  EventBus(Executor defaultExecutor) {
    this.defaultExecutor = defaultExecutor;
  }

  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    // Dispatch happens after the lock is released, and each handler runs on its own executor, so
    // with a multi-threaded executor the order among handlers is not fixed.
    for (final Map.Entry<EventHandler<Object>, Executor> entry : getSubscribers(event)) {
      entry.getValue().execute(() -> entry.getKey().handle((Event<Object>) event));
    }
  }

  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(Event<?> event) {
    Map<EventHandler<Object>, Executor> handlers = subscribers.get(event.getType());
    if (handlers == null) {
      return Collections.emptySet();
    }
    // Returns the live entry set of a ConcurrentHashMap, so publish can iterate it while another
    // thread subscribes without a ConcurrentModificationException.
    return handlers.entrySet();
  }

  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    if (!subscribers.containsKey(type)) {
      subscribers.put(type, new ConcurrentHashMap<>());
    }
    subscribers.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, defaultExecutor, handler);
  }


  /**
   * Dispatches the events queued so far; events published afterwards are dispatched right away.
   */
  final void drainPending() {
    // The queue is taken and nulled inside the lock before republishing, so each republished event
    // sees a null queue and is dispatched at once; a second call finds null and does nothing.
    Queue<Event<?>> waitingEvents = null;
    synchronized (this) {
      if (pendingEvents != null) {
        waitingEvents = pendingEvents;
        pendingEvents = null;
      }
    }

    if (waitingEvents != null) {
      for (Event<?> ev : waitingEvents) {
        publish(ev);
      }
    }
  }
}
