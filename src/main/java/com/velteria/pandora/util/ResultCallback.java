/*
 * Observes a stream of Resource objects and routes each one by its status to onLoading, onSuccess
 * or onError with its data. A stream failure is reported through the same onError(message, data)
 * callback with null data, and completion does nothing.
 */
package com.velteria.pandora.util;

import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;

import io.reactivex.observers.DisposableObserver;

public abstract class ResultCallback<T> extends DisposableObserver {

    @Override
    public void onNext(Object resource) {
        // The raw cast throws ClassCastException if the stream emits anything other than a
        // Resource.
        handleResource((Resource) resource);
    }

    public void handleResource(Resource<T> resource) {
        // A status other than the three listed is ignored.
        switch (resource.status) {
            case LOADING:
                onLoading(resource.data);
                break;
            case SUCCESS:
                onSuccess(resource.data);
                break;
            case ERROR:
                onError(resource.message, resource.data);
                break;
        }
    }

    public abstract void onError(String message, T data);

    public abstract void onSuccess(T data);

    public abstract void onLoading(T data);

    @Override
    public void onError(Throwable throwable) {
        // The throwable's message can be null, so implementations of onError(String, T) may
        // receive a null message.
        onError(throwable.getMessage(), null);
        throwable.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
