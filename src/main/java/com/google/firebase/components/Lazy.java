package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Creates its component's instance on the first get() and returns that same instance after. */
class Lazy<T> implements Provider<T> {
  private final Component.Factory<T> factory;
  private final ComponentContainer container;
  private volatile boolean created;
  private T instance;

  Lazy(Component.Factory<T> factory, ComponentContainer container) {
    this.factory = factory;
    this.container = container;
  }

  @Override
  public T get() {
    if (!created) {
      synchronized (this) {
        if (!created) {
          instance = factory.create(container);
          // Set after instance, so a thread that reads created as true also sees the instance. A
          // throwing factory leaves it false, and the next get retries. A null result is kept like
          // any other.
          created = true;
        }
      }
    }
    return instance;
  }
}
