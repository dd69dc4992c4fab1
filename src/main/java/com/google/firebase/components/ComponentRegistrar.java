package com.google.firebase.components;

import java.util.List;

/** Contributes components to a {@link ComponentRuntime}. */
public interface ComponentRegistrar {
  /**
   * Returns the components this registrar contributes, each with its own interfaces and
   * dependencies.
   */
  List<Component<?>> getComponents();
}
