/*
 * Routes events to subscribers by their exact runtime class through one lazily created, shared
 * instance that keeps one RxJava PublishSubject per class. Both post and getObservable create a
 * class's subject on first use, so a subscriber that calls getObservable before a post receives
 * it. An event with no subscriber yet is dropped, as PublishSubject emits only to current
 * observers.
 */
package com.velteria.pandora.components;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class EventBus {

    private static EventBus instance;
    private static final Integer NO_ID = Integer.MIN_VALUE;

    private Map<Class, PublishSubject> listenersByClass;

    private EventBus() {
        //make it singleton
        listenersByClass = new HashMap<>();
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public <T> void post(T event) {

        // Lookup uses event.getClass(), so an event of a subclass never reaches observers of its
        // superclass.
        PublishSubject observable = listenersByClass.get(event.getClass());
        if (observable == null) {
            observable = PublishSubject.create();
            listenersByClass.put(event.getClass(), observable);
        }
        observable.onNext(event);
    }

    public <T> Observable<T> getObservable(Class<T> clazz) {

        PublishSubject obs = listenersByClass.get(clazz);
        if (obs == null) {
            obs = PublishSubject.create();
            listenersByClass.put(clazz, obs);
        }
        return obs;
    }

    public <T> void remove(Class<T> clazz) {


        // Existing subscribers stay on the dropped subject, and a later post or lookup creates a
        // new one, so they receive nothing further.
        listenersByClass.remove(clazz);
    }
}
