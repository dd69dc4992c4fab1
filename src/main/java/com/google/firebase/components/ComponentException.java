package com.google.firebase.components;

/** A missing required dependency, a dependency cycle, or a request for an undeclared dependency. */
public class ComponentException extends RuntimeException {
  /**
   * Unchecked, so callers of get and sort need not declare it.
   */
  public ComponentException(String message) {
    super(message);
  }
}
