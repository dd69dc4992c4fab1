package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import android.content.Context;
import android.content.Intent;

import com.google.b.i;
import com.google.b.l;
import com.google.b.r;
import com.google.b.s;
import com.velteria.pandora.pojo.AuthInfo;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Platform;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.repository.DataStore.DataStore;

import e.aa;
import e.ac;
import e.ae;
import e.u;
import e.x;

import g.n;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemoteDataStoreModule {
    private ApiService authApi;

    /**
     * Keeps the created service in authApi so the authenticator can call refreshToken with it.
     */
    ApiService provideAuthApi(n retrofit) {
        authApi = retrofit.a(ApiService.class);
        return authApi;
    }

    n provideRetrofit(String baseUrl,
                      x okHttpClient,
                      com.google.b.f_2 gson) {

        // Builds from the base URL, the given client and gson, so requests share the headers,
        // timeouts and authenticator set on that client.
        return new n.a_2()
                .a(baseUrl)
                .a(okHttpClient)
                .a(g.b.a.a_2.a(gson))
                .a(g.a.a.h.a())
                .a();
    }

    /**
     * Custom serializers make every List of Source, Label or Platform.Medium go out as a flat
     * array of ids rather than full objects.
     */
    com.google.b.f_2 provideGson() {
        // Lists of sources, labels and media are sent as arrays of their ids
        Type sourceType = new com.google.b.c.a_2<List<Source>>() {
        }.b();
        // An empty list gives an empty array. Each element's id is added in list order, and
        // duplicates are kept.
        s sourceSerializer = new s<List<Source>>() {
            @Override
            public l a(List<Source> src, Type typeOfSrc, r context) {
                i array = new i();
                for (Source source : src)
                    array.a(source.id);
                return array;
            }
        };
        Type labelType = new com.google.b.c.a_2<List<Label>>() {
        }.b();
        s labelSerializer = new s<List<Label>>() {
            @Override
            public l a(List<Label> src, Type typeOfSrc, r context) {
                i array = new i();
                for (Label label : src)
                    array.a(label.id);
                return array;
            }
        };
        Type mediumType = new com.google.b.c.a_2<List<Platform.Medium>>() {
        }.b();
        s mediumSerializer = new s<List<Platform.Medium>>() {
            @Override
            public l a(List<Platform.Medium> src, Type typeOfSrc, r context) {
                i array = new i();
                for (Platform.Medium medium : src)
                    array.a(medium.id);
                return array;
            }
        };
        // Each serializer is registered under the exact generic list type, so a single Source, or
        // another collection type, is not affected.
        return new com.google.b.g_2()
                .a(sourceType, sourceSerializer)
                .a(labelType, labelSerializer)
                .a(mediumType, mediumSerializer)
                .a();
    }

    x provideOkHttpClient(e.b_2 authenticator,
                          u headerInterceptor,
                          Context context) {
        // The header interceptor is added before the context-based one, so the headers it sets are
        // present on the request that later interceptors see.
        return new x.a_2()
                .a(headerInterceptor)
                .a(new com.a.a.a_2(context))
                .a(authenticator)
                .a(3L, TimeUnit.SECONDS)
                .b(10L, TimeUnit.SECONDS)
                .c(10L, TimeUnit.SECONDS)
                .a();
    }

    u provideHeaderInterceptor(Context context, String
            apiVersion) {
        // Adds JSON content type, the configured API version and a fixed "fa" language to every
        // request passed through the chain.
        return new u() {
            @Override
            public ac a(u.a_2 chain) throws IOException {
                // The request is copied into a builder because the original is not edited in
                // place. The chain then continues with the rebuilt request.
                aa.a_2 requestBuilder = chain.a().e();
                requestBuilder
                        .a("Content-Type", "application/json")
                        .a("Accept-Version", apiVersion)
                        .a("Accept-Language", "fa");
                return chain.a(requestBuilder.a());
            }
        };
    }

    e.b_2 provideAuthenticator(Context context, String baseUrl,
                               String clientId,
                               DataStore dataStore) {
        // Refreshes the token and retries with the new Authorization header;
        // restarts the app when no valid token is left
        return new e.b_2() {
            @Override
            public aa a(ae route, ac response) {
                // The URL is taken from the request that produced this response.
                String url = response.i().a().a().toString();
                // A URL that starts with baseUrl is never retried here. Returning null gives the
                // failed response back to the caller.
                if (url.startsWith(baseUrl)) {
                    return null;
                }

                AuthInfo authInfo = dataStore.getAuthInfo();
                // With no stored auth, or auth that cannot be refreshed, nothing is retried.
                if (authInfo == null || !authInfo.isRefreshable()) {
                    return null;
                }

                // On success the new auth is stored. On error the whole store is cleared, so the
                // later read finds no valid auth.
                authApi
                        .refreshToken(clientId, authInfo.refresh_token, "refresh_token")
                        .a(new c.c.f.b_2<AuthInfo>() {

                            @Override
                            public void b_(AuthInfo authInfo) {
                                onAuthInfo(authInfo);
                            }

                            public void onAuthInfo(AuthInfo authInfo) {
                                dataStore.setAuthInfo(authInfo);
                            }

                            @Override
                            public void a(Throwable e) {
                                dataStore.clear();
                            }

                            @Override
                            public void i_() {
                            }
                        });
                // Reads the store again after subscribing, so the retry uses whatever auth it
                // holds at that point.
                authInfo = dataStore.getAuthInfo();
                if (authInfo != null && authInfo.isValid()) {
                    // Retries the original request with the fresh Authorization header.
                    return response.a().e()
                            .a("Authorization", authInfo.getAuthorization())
                            .a();
                } else {
                    // Without valid auth, the launch activity is restarted as a new task, and null
                    // is returned so the request is not retried.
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
