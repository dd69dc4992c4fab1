/*
 * Checks ComponentRuntime on three points. Components are built only when requested, each
 * dependency before its dependent, and each only once. Missing, undeclared and cyclic dependencies
 * raise ComponentException. Eager start-up builds the eager components and then delivers the
 * events published in the meantime.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class ComponentRuntimeTest {
  interface A {}
  interface B {}
  interface C {}

  /**
   * Names are appended after each factory returns, so the list shows build order. JUnit makes a
   * fresh instance per test, so the list starts empty each time.
   */
  private final List<String> created = new ArrayList<>();

  private <T> Component<T> component(Class<T> type, String name, boolean eager, boolean inDefaultApp,
      Component.Factory<T> factory, Class<?>... dependencies) {
    HashSet<Dependency> deps = new HashSet<>();
    for (Class<?> d : dependencies) deps.add(Dependency.ofRequired(d));
    // Every component registers one interface and wraps the given factory so that its creation is
    // logged.
    return new Component<>(new HashSet<>(Collections.singleton(type)), deps, c -> {
      T instance = factory.create(c);
      created.add(name);
      return instance;
    }, eager, inDefaultApp);
  }

  private ComponentRuntime runtime(Component<?>... components) {
    // Runnable::run makes the executor run delivery on the calling thread, so the event assertions
    // need no waiting.
    return new ComponentRuntime(Runnable::run, Collections.emptyList(), components);
  }

  @Test
  public void resolvesLazilyDependenciesFirstOnceEach() {
    B b = new B() {};
    Component<A> ca = component(A.class, "A", false, false, c -> { assertSame(b, c.get(B.class)); return new A() {}; }, B.class);
    Component<B> cb = component(B.class, "B", false, false, c -> b);
    ComponentRuntime runtime = runtime(ca, cb);
    assertTrue(created.isEmpty());
    A a = runtime.get(A.class);
    assertSame(a, runtime.get(A.class));
    // A's factory asks for B before returning, so B is logged first. The second get returned the
    // cached A without adding a new entry.
    assertEquals(Arrays.asList("B", "A"), created);
    assertNull(runtime.getProvider(C.class));
  }

  @Test
  public void refusesMissingAndUndeclaredDependenciesAndCycles() {
    try {
      runtime(component(A.class, "A", false, false, c -> new A() {}, B.class));
      fail("missing dependency accepted");
    } catch (ComponentException expected) {
    }
    // A asks for B without declaring it; this passes construction but fails at lookup.
    ComponentRuntime runtime = runtime(component(A.class, "A", false, false, c -> { c.get(B.class); return null; }),
        component(B.class, "B", false, false, c -> new B() {}));
    try {
      runtime.get(A.class);
      fail("undeclared dependency handed out");
    } catch (ComponentException expected) {
    }
    try {
      // A needs C, C needs B and B needs A, and the runtime rejects this cycle when it is built.
      runtime(component(A.class, "A", false, false, c -> null, C.class),
          component(B.class, "B", false, false, c -> null, A.class),
          component(C.class, "C", false, false, c -> null, B.class));
      fail("cycle accepted");
    } catch (ComponentException expected) {
    }
  }

  @Test
  public void initializeEagerStartsEagerOnesThenDeliversQueuedEvents() {
    List<String> delivered = new ArrayList<>();
    ComponentRuntime runtime = runtime(
        component(A.class, "A", true, false, c -> {
          c.get(Subscriber.class).subscribe(String.class, e -> delivered.add(e.getPayload()));
          c.get(Publisher.class).publish(new Event<>(String.class, "started"));
          // Events published while the eager components are being built are held back until
          // start-up ends.
          assertTrue(delivered.isEmpty());
          return new A() {};
        }, Subscriber.class, Publisher.class),
        component(B.class, "B", false, true, c -> new B() {}),
        component(C.class, "C", false, false, c -> new C() {}));
    assertTrue(created.isEmpty());
    runtime.initializeEager(false);
    assertEquals(Collections.singletonList("A"), created);
    assertEquals(Collections.singletonList("started"), delivered);
    runtime.get(Publisher.class).publish(new Event<>(String.class, "later"));
    assertEquals(Arrays.asList("started", "later"), delivered);
    // B, flagged by the fifth argument, is now built too. A is not rebuilt, and C, with neither
    // flag set, stays unbuilt.
    runtime.initializeEager(true);
    assertEquals(Arrays.asList("A", "B"), created);
  }
}
