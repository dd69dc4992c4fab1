/*
 * Wraps another container so a component's factory can reach only what that component declared.
 * Each get or getProvider first checks the requested interface against the component's
 * dependencies, then either forwards to the delegate or throws ComponentException.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * The container a component's factory sees: it hands out only the interfaces the component
 * declared as dependencies.
 */
final class RestrictedComponentContainer implements ComponentContainer {
  private final Component<?> component;
  private final ComponentContainer delegate;

  RestrictedComponentContainer(Component<?> component, ComponentContainer delegate) {
    this.component = component;
    this.delegate = delegate;
  }

  @Override
  public <T> T get(Class<T> anInterface) {
    check(anInterface, true);
    return delegate.get(anInterface);
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    check(anInterface, false);
    return delegate.getProvider(anInterface);
  }

  /**
   * Classes are compared by identity. get (direct true) needs a dependency whose isDirect() is
   * true, while getProvider accepts any declared dependency. For example, a dependency on Foo that
   * is not direct lets getProvider(Foo.class) pass but makes get(Foo.class) throw.
   */
  private void check(Class<?> anInterface, boolean direct) {
    for (Dependency dependency : component.dependencies()) {
      if (dependency.anInterface() == anInterface && (dependency.isDirect() || !direct)) {
        return;
      }
    }
    throw new ComponentException(
        String.format("%s requested %s, which it does not declare as a dependency", component, anInterface));
  }
}
