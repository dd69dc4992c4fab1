/*
 * Supplies an RxJava transformer that maps each Retrofit response to a Resource. A successful HTTP
 * response becomes a success carrying the body's message and data; any other response becomes an
 * error built from the whole response.
 */
package com.velteria.pandora.util;

import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.ApiResponse;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import retrofit2.Response;

public class ResourceTransformers {

    public static <T> ObservableTransformer<Response<ApiResponse<T>>, Resource<T>> resourceTransformer() {
        return new ObservableTransformer<Response<ApiResponse<T>>, Resource<T>>() {
            @Override
            public ObservableSource<Resource<T>> apply(Observable<Response<ApiResponse<T>>> upstream) {
                return upstream.map(new Function<Response<ApiResponse<T>>, Resource<T>>() {
                    @Override
                    public Resource<T> apply(Response<ApiResponse<T>> response) {
                        Resource<T> result;
                        // isSuccessful covers status codes 200 to 299; a successful response with
                        // no body makes the body access throw, and RxJava delivers that to
                        // downstream onError.
                        if (response.isSuccessful()) {
                            result = Resource.success(response.body().message, response.body().data);
                        } else {
                            result = Resource.error(response);
                        }
                        return result;
                    }
                });
            }
        };
    }
}
