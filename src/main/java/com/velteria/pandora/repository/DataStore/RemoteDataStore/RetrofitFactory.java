/*
 * Supplies a Retrofit built by RemoteDataStoreModule.provideRetrofit from a base URL, an
 * OkHttpClient and a Gson, each taken from its own provider.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final RemoteDataStoreModule module;

  /**
   * Supplies the root URL that relative endpoint paths are resolved against.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitFactory(
      RemoteDataStoreModule module,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit();
  }

  public Retrofit provideRetrofit() {
    // Every call reads all three providers and builds a new Retrofit, so if the base URL provider
    // returns a different value, the next get() uses it. A null from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRetrofit(baseUrlProvider.get(), okHttpClientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitFactory create(RemoteDataStoreModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitFactory(module, baseUrlProvider, okHttpClientProvider, gsonProvider);
  }
}
