package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Represents a component dependency.
 */
public final class Dependency {

  /** Type value of a direct dependency. */
  private static final int DIRECT = 0;

  private final Class<?> anInterface;
  private final int injection;
  private final int type;

  private Dependency(Class<?> anInterface, int injection, int type) {
    // A null interface is rejected here, so anInterface(), equals and hashCode never see null.
    this.anInterface = Preconditions.checkNotNull(anInterface, "Null dependency anInterface.");
    this.injection = injection;
    this.type = type;
  }

  /**
   * Creates a required, direct dependency on the given anInterface.
   */
  public static Dependency ofRequired(Class<?> anInterface) {
    // Injection 1 marks the dependency as required and type 0 equals DIRECT, so both isRequired()
    // and isDirect() return true.
    return new Dependency(anInterface, 1, DIRECT);
  }

  /** Gets the anInterface that this Dependency depends on. */
  public final Class<?> anInterface() {
    return anInterface;
  }

  /**
   * Whether this Dependency is required.
   */
  public final boolean isRequired() {
    return injection == 1;
  }

  /**
   * Whether this Dependency describes a direct dependency.
   */
  public final boolean isDirect() {
    return type == DIRECT;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Dependency) {
      Dependency other = (Dependency) o;
      // Interfaces are compared by identity, so two Class objects for the same name from different
      // class loaders are not equal.
      return anInterface == other.anInterface && injection == other.injection && type == other.type;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // All three fields compared by equals feed the hash, so equal dependencies always hash alike.
    return ((anInterface.hashCode() ^ 1000003) * 1000003 ^ injection) * 1000003 ^ type;
  }

  @Override
  public final String toString() {
    return new StringBuilder("Dependency{anInterface=")
        .append(anInterface)
        .append(", required=")
        .append(injection == 1)
        .append(", direct=")
        .append(type == DIRECT)
        .append("}")
        .toString();
  }
}
