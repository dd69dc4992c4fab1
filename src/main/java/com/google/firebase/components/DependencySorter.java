package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Orders components so each comes after the components that provide its dependencies. */
final class DependencySorter {
  private DependencySorter() {}

  /**
   * Components keep their given order where no dependency says otherwise. Dependencies no
   * component provides are left for the runtime to check; a cycle throws ComponentException.
   */
  static List<Component<?>> sort(List<Component<?>> components) {
    Map<Class<?>, List<Component<?>>> providers = new HashMap<>();
    for (Component<?> component : components) {
      for (Class<?> anInterface : component.interfaces()) {
        // Every provider of an interface is kept, so a dependency with several providers is
        // ordered after all of them.
        providers.computeIfAbsent(anInterface, k -> new ArrayList<>()).add(component);
      }
    }
    List<Component<?>> sorted = new ArrayList<>();
    Map<Component<?>, Boolean> done = new HashMap<>(); // false while being visited, true when placed
    for (Component<?> component : components) {
      visit(component, providers, done, sorted);
    }
    return sorted;
  }

  private static void visit(Component<?> component, Map<Class<?>, List<Component<?>>> providers,
      Map<Component<?>, Boolean> done, List<Component<?>> sorted) {
    // Still false means the component is on the current path, so the chain has looped back to it.
    // True means it is already placed.
    Boolean state = done.get(component);
    if (state != null) {
      if (!state) {
        throw new ComponentException("Dependency cycle through " + component);
      }
      return;
    }
    // Marked before its providers are visited, so a path back to it is caught as a cycle. This
    // includes a component that provides its own dependency.
    done.put(component, false);
    for (Dependency dependency : component.dependencies()) {
      List<Component<?>> found = providers.get(dependency.anInterface());
      if (found != null) {
        for (Component<?> provider : found) {
          visit(provider, providers, done, sorted);
        }
      }
    }
    // Placed only after all its providers, so each component follows every component it depends
    // on.
    done.put(component, true);
    sorted.add(component);
  }
}
