package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/** Runtime for lazy loaded application components.
 */
public final class ComponentRuntime implements ComponentContainer {

  /**
   * All lazy providers registered into the component runtime.
   */
  private final Map<Class<?>, Lazy<?>> providers = new HashMap<>();

  /**
   * All components registered into the runtime.
   */
  private final List<Component<?>> components;

  /**
   * Event bus for gathering the events fired during runtime.
   */
  private final EventBus eventBus;

  public ComponentRuntime(
      Executor executor,
      Iterable<ComponentRegistrar> componentRegistrars,
      Component<?>... additionalComponents) {
    this.eventBus = new EventBus(executor);

    List<Component<?>> unprocessed = new ArrayList<>();
    // The event bus is registered like any other component, under EventBus, Subscriber and
    // Publisher, so other components can declare dependencies on those interfaces.
    unprocessed.add(Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));

    for (ComponentRegistrar registrar : componentRegistrars) {
      unprocessed.addAll(registrar.getComponents());
    }
    Collections.addAll(unprocessed, additionalComponents);

    // The sorted order is kept and is the order initializeEager walks.
    components = Collections.unmodifiableList(DependencySorter.sort(unprocessed));
    for (Component<?> component : components) {
      registerComponent(component);
    }
    // This runs after every component is registered, so a dependency met by a later component is
    // still found. A missing required dependency throws ComponentException out of this
    // constructor.
    validateDependencies();
  }

  @Override
  public final <T> Provider<T> getProvider(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // Returns null for an interface that no component registered.
    return (Provider<T>) providers.get(anInterface);
  }

  /**
   * Initializes all registered components which are marked as eager, then dispatches the
   * events queued so far.
   * @param firebaseDefaultApp {@code true} to also initialize the components marked for the
   *     default app
   * */
  public final void initializeEager(boolean firebaseDefaultApp) {
    for (Component<?> component : components) {
      // Every interface of a component maps to the same Lazy, so resolving the first one is
      // enough.
      if (component.isEager() || (component.isInDefaultApp() && firebaseDefaultApp)) {
        get(component.interfaces().iterator().next());
      }
    }
    // Events published while eager components are created stay queued until now.
    eventBus.drainPending();
  }

  private <T> void registerComponent(Component<T> component) {
    // One Lazy is shared by all of a component's interfaces. If two components list the same
    // interface, the later put replaces the earlier one.
    Lazy<T> lazyValue = new Lazy<>(component.factory(), new RestrictedComponentContainer(component, this));
    for (Class<? super T> anInterface : component.interfaces()) {
      providers.put(anInterface, lazyValue);
    }
  }

  private void validateDependencies() {
    for (Component<?> component : components) {
      for (Dependency dependency : component.dependencies()) {
        if (dependency.isRequired() && !providers.containsKey(dependency.anInterface())) {
          throw new ComponentException(
              String.format(
                  "Unsatisfied dependency for component %s: %s", component, dependency.anInterface()));
        }
      }
    }
  }

}
