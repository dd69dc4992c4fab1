/*
 * Builds the networking stack for the remote data store. It makes a Gson that writes lists as id
 * arrays, and an OkHttpClient with a header interceptor, a Chuck interceptor, an authenticator and
 * fixed timeouts. On top of these it builds a Retrofit with Gson conversion and RxJava 2 adapters,
 * and then the ApiService. The authenticator refreshes tokens through the apiService field, so
 * provideApiService must have run on this same module instance before any 401 response reaches it.
 * Tokens are shared with callers through the DataStore.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.velteria.pandora.pojo.AuthInfo;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Platform;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.repository.DataStore.DataStore;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemoteDataStoreModule {
    /**
     * Set by provideApiService and read by the authenticator. It holds only the service that was
     * created most recently.
     */
    private ApiService apiService;

    /**
     * Keeps the created service in apiService so the authenticator can call refreshToken with it.
     */
    ApiService provideApiService(Retrofit retrofit) {
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    Retrofit provideRetrofit(String baseUrl,
                      OkHttpClient okHttpClient,
                      Gson gson) {

        // Requests go through the given client, so they pass the header interceptor and the
        // authenticator. Retrofit rejects a baseUrl whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build();
    }

    Gson provideGson() {
        // Lists of sources, labels and media are sent as arrays of their ids
        Type sourceType = new TypeToken<List<Source>>() {
        }.getType();
        // Each serializer walks the list in order and keeps only the id. For example, sources with
        // ids 3 and 7 become [3,7], and an empty list becomes [].
        JsonSerializer sourceSerializer = new JsonSerializer<List<Source>>() {
            @Override
            public JsonElement serialize(List<Source> src, Type typeOfSrc, JsonSerializationContext context) {
                JsonArray array = new JsonArray();
                for (Source source : src)
                    array.add(source.id);
                return array;
            }
        };
        Type labelType = new TypeToken<List<Label>>() {
        }.getType();
        JsonSerializer labelSerializer = new JsonSerializer<List<Label>>() {
            @Override
            public JsonElement serialize(List<Label> src, Type typeOfSrc, JsonSerializationContext context) {
                JsonArray array = new JsonArray();
                for (Label label : src)
                    array.add(label.id);
                return array;
            }
        };
        Type mediumType = new TypeToken<List<Platform.Medium>>() {
        }.getType();
        JsonSerializer mediumSerializer = new JsonSerializer<List<Platform.Medium>>() {
            @Override
            public JsonElement serialize(List<Platform.Medium> src, Type typeOfSrc, JsonSerializationContext context) {
                JsonArray array = new JsonArray();
                for (Platform.Medium medium : src)
                    array.add(medium.id);
                return array;
            }
        };
        // A serializer applies only where the declared type is exactly the registered List type.
        // These lists are read back by Gson's default handling, because no deserializer is
        // registered. Since serializeNulls is not set, null fields are left out of the output.
        return new GsonBuilder()
                .registerTypeAdapter(sourceType, sourceSerializer)
                .registerTypeAdapter(labelType, labelSerializer)
                .registerTypeAdapter(mediumType, mediumSerializer)
                .create();
    }

    OkHttpClient provideOkHttpClient(Authenticator authenticator,
                          Interceptor headerInterceptor,
                          Context context) {
        // Interceptors run in the order they are added, so the Chuck interceptor records requests
        // that already carry the headers. A connect that takes over 3 seconds, or a read or write
        // that stalls for over 10 seconds, fails with an IOException.
        return new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(new com.readystatesoftware.chuck.ChuckInterceptor(context))
                .authenticator(authenticator)
                .connectTimeout(3L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
    }

    Interceptor provideHeaderInterceptor(Context context, String
            apiVersion) {
        // header() replaces any value a request already has under that name, so each request goes
        // out with exactly these three values.
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder
                        .header("Content-Type", "application/json")
                        .header("Accept-Version", apiVersion)
                        .header("Accept-Language", "fa");
                return chain.proceed(requestBuilder.build());
            }
        };
    }

    Authenticator provideAuthenticator(Context context, String authBaseUrl,
                               String clientId,
                               DataStore dataStore) {
        // Refreshes the token and retries with the new Authorization header;
        // restarts the app when no valid token is left
        return new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) {
                // OkHttp calls this after a 401 response. Returning a request retries with that
                // request, and returning null gives up.
                String url = response.request().url().toString();
                // A URL that starts with authBaseUrl is never retried here. Returning null gives the
                // failed response back to the caller.
                if (url.startsWith(authBaseUrl)) {
                    return null;
                }

                // With no stored tokens, or with tokens that isRefreshable() rejects, no refresh
                // is tried and the 401 response is returned as it is.
                AuthInfo authInfo = dataStore.getAuthInfo();
                if (authInfo == null || !authInfo.isRefreshable()) {
                    return null;
                }

                // With the synchronous adapter from RxJava2CallAdapterFactory.create(), the
                // refresh call runs inside subscribe on this thread, so the re-read below sees its
                // result.
                apiService
                        .refreshToken(clientId, authInfo.refresh_token, "refresh_token")
                        .subscribe(new io.reactivex.observers.DisposableObserver<AuthInfo>() {

                            @Override
                            public void onNext(AuthInfo authInfo) {
                                onAuthInfo(authInfo);
                            }

                            public void onAuthInfo(AuthInfo authInfo) {
                                // Stores the new tokens so that the re-read after subscribe finds
                                // them.
                                dataStore.setAuthInfo(authInfo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed refresh clears the data store instead of keeping the
                                // old tokens.
                                dataStore.clear();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                authInfo = dataStore.getAuthInfo();
                // Example: with a valid refreshed token, the original request goes out again with
                // its Authorization header replaced by getAuthorization().
                if (authInfo != null && authInfo.isValid()) {
                    return response.request().newBuilder()
                            .header("Authorization", authInfo.getAuthorization())
                            .build();
                } else {
                    // With no valid token, the app's own launch intent is started with CLEAR_TOP
                    // and CLEAR_TASK added. Null is then returned, so the 401 reaches the caller.
                    Intent intent = context
                            .getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
                return null;
            }
        };
    }
}
