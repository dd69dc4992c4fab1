package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Gives out components by the interfaces they provide. */
public interface ComponentContainer {

  /** The provider for the interface, or null when no component provides it. */
  <T> Provider<T> getProvider(Class<T> anInterface);

  /** The instance for the interface, created on first request; null when no component provides it. */
  default <T> T get(Class<T> anInterface) {
    Provider<T> provider = getProvider(anInterface);
    // A missing component gives null rather than throwing; a present one may create its instance
    // during this call.
    return provider == null ? null : provider.get();
  }
}
