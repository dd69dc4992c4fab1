package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A component: the interfaces it provides, the dependencies it needs and the factory that creates
 * its instance.
 */
public final class Component<T> {

  /** Creates a component's instance from the container restricted to its dependencies. */
  public interface Factory<T> {
    T create(ComponentContainer container);
  }

  private final Set<Class<? super T>> interfaces;
  private final Set<Dependency> dependencies;
  private final Factory<T> factory;
  private final boolean eager;
  private final boolean inDefaultApp;

  /**
   * The sets are wrapped, not copied, so later changes to the passed sets show through these
   * read-only views.
   */
  Component(Set<Class<? super T>> interfaces, Set<Dependency> dependencies, Factory<T> factory,
      boolean eager, boolean inDefaultApp) {
    this.interfaces = Collections.unmodifiableSet(interfaces);
    this.dependencies = Collections.unmodifiableSet(dependencies);
    this.factory = factory;
    this.eager = eager;
    this.inDefaultApp = inDefaultApp;
  }

  /** A component with no dependencies that provides the given, already created instance. */
  @SafeVarargs
  public static <T> Component<T> of(
      T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    // The main interface is added last; listing it again among the additional ones has no effect,
    // since duplicates collapse in the set.
    Set<Class<? super T>> interfaces = new HashSet<>(Arrays.asList(additionalInterfaces));
    interfaces.add(anInterface);
    // The factory ignores the container and always returns the same instance. Such components are
    // neither eager nor created for the default app.
    return new Component<>(interfaces, Collections.emptySet(), container -> instance, false, false);
  }

  public Set<Class<? super T>> interfaces() {
    return interfaces;
  }

  public Set<Dependency> dependencies() {
    return dependencies;
  }

  public Factory<T> factory() {
    return factory;
  }

  /** Whether the component is created in initializeEager. */
  public boolean isEager() {
    return eager;
  }

  /** Whether the component is created in initializeEager for the default app. */
  public boolean isInDefaultApp() {
    return inDefaultApp;
  }

  @Override
  public String toString() {
    return "Component<" + interfaces + ">{dependencies=" + dependencies + "}";
  }
}
