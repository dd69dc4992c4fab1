/*
 * Wires the app-wide object graph out of providers. initialize builds every provider once, reading
 * the settings from string resources and passing providers rather than values into each factory,
 * so objects are made when first asked for. DoubleCheck makes a provider create its value once and
 * return that same value after. The three AppComponent getters just call get on the matching
 * provider.
 */
package com.velteria.pandora.components.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.newsbox.app.R;
import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.repository.AuthRepository;
import com.velteria.pandora.repository.AuthRepositoryFactory;
import com.velteria.pandora.repository.AuthRepositoryProvider;
import com.velteria.pandora.repository.RepositoryModule;
import com.velteria.pandora.repository.WorkspaceRepository;
import com.velteria.pandora.repository.WorkspaceRepositoryFactory;
import com.velteria.pandora.repository.WorkspaceRepositoryProvider;
import com.velteria.pandora.repository.DataStore.DataStore;
import com.velteria.pandora.repository.DataStore.DataStoreModule;
import com.velteria.pandora.repository.DataStore.DataStoreProviderFactory;
import com.velteria.pandora.repository.DataStore.SharedPreferencesDataStoreFactory;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.ApiService;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.ApiServiceFactory;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.AuthenticatorFactory;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.GsonFactory;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.HeaderInterceptorFactory;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.OkHttpClientFactory;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.RemoteDataStoreModule;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.RetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The app-wide graph, built from the existing modules and factories. The settings (base URL,
 * client id, app id, API version, preferences name) are read from the context's string resources.
 * DataStore, the HTTP client, Retrofit, the ApiService, both repositories and the access store
 * are created once and shared.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<String> baseUrlProvider;

  private Provider<String> clientIdProvider;

  private Provider<String> appIdProvider;

  private Provider<String> apiVersionProvider;

  private Provider<DataStore> dataStoreProvider;

  private Provider<Authenticator> authenticatorProvider;

  private Provider<Interceptor> headerInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<TeamAccessStore> teamAccessStoreProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<WorkspaceRepository> workspaceRepositoryProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The builder has already rejected a null context, so this is never null.
    Context context = builder.context;
    // One module instance: the authenticator refreshes tokens with the apiService that
    // provideApiService stores in it.
    RemoteDataStoreModule remoteDataStoreModule = new RemoteDataStoreModule();
    // One instance serves both repository providers.
    RepositoryModule repositoryModule = new RepositoryModule();
    this.contextProvider = InstanceFactory.create(context);
    // The preferences are opened now rather than on first use, and the DataStore reads them
    // through this one provider.
    this.sharedPreferencesProvider = InstanceFactory.create(
        context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE));
    // This value is parsed with HttpUrl.get while initialize runs, so a malformed base URL fails
    // when the component is built rather than at the first request. InstanceFactory returns the
    // same string on every get.
    this.baseUrlProvider = InstanceFactory.create(context.getString(R.string.api_base_url));
    this.clientIdProvider = InstanceFactory.create(context.getString(R.string.api_client_id));
    this.appIdProvider = InstanceFactory.create(context.getString(R.string.app_id));
    this.apiVersionProvider = InstanceFactory.create(context.getString(R.string.api_version));
    // DoubleCheck gives the authenticator and both repositories one shared DataStore.
    this.dataStoreProvider = DoubleCheck.provider(DataStoreProviderFactory.create(
        new DataStoreModule(), SharedPreferencesDataStoreFactory.create(sharedPreferencesProvider)));
    // The authenticator leaves alone the calls under the URL it is handed: the /auth calls at the host root.
    this.authenticatorProvider = AuthenticatorFactory.create(remoteDataStoreModule, contextProvider,
        InstanceFactory.create(HttpUrl.get(baseUrlProvider.get()).resolve("/auth/").toString()),
        clientIdProvider, dataStoreProvider);
    // No DoubleCheck wrapping here, so every get on this provider goes back to the factory.
    this.headerInterceptorProvider = HeaderInterceptorFactory.create(
        remoteDataStoreModule, contextProvider, apiVersionProvider);
    // Each provider must be assigned before it is passed on. The client is handed the
    // authenticator and interceptor providers assigned just above, and it would get null if they
    // were assigned later.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(
        remoteDataStoreModule, authenticatorProvider, headerInterceptorProvider, contextProvider));
    this.gsonProvider = GsonFactory.create(remoteDataStoreModule);
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(
        remoteDataStoreModule, baseUrlProvider, okHttpClientProvider, gsonProvider));
    // Both repositories receive this same provider, so they call through one ApiService, one
    // Retrofit and one OkHttpClient.
    this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(remoteDataStoreModule, retrofitProvider));
    // A reference to the no-argument constructor serves as the provider. DoubleCheck makes its
    // result the single TeamAccessStore that both the workspace repository and teamAccessStore()
    // get.
    this.teamAccessStoreProvider = DoubleCheck.provider(TeamAccessStore::new);
    // clientId before appId: both are Strings, so only the order tells them apart.
    this.authRepositoryProvider = DoubleCheck.provider(AuthRepositoryProvider.create(
        repositoryModule,
        AuthRepositoryFactory.create(dataStoreProvider, apiServiceProvider, clientIdProvider, appIdProvider)));
    // The workspace repository is handed the same TeamAccessStore instance that teamAccessStore()
    // returns.
    this.workspaceRepositoryProvider = DoubleCheck.provider(WorkspaceRepositoryProvider.create(
        repositoryModule,
        WorkspaceRepositoryFactory.create(dataStoreProvider, apiServiceProvider, teamAccessStoreProvider)));
  }

  @Override
  public AuthRepository getAuthRepository() {
    // The first call creates the repository through its chain of providers, and later calls return
    // that same instance.
    return authRepositoryProvider.get();
  }

  @Override
  public WorkspaceRepository getWorkspaceRepository() {
    return workspaceRepositoryProvider.get();
  }

  @Override
  public TeamAccessStore teamAccessStore() {
    return teamAccessStoreProvider.get();
  }

  /**
   * Context is the only input, and build will not run without it.
   */
  public static final class Builder {
    private Context context;

    private Builder() {
    }

    public AppComponent build() {
      // Reached only when context was never called, because a null argument is already rejected in
      // the setter.
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder context(Context context) {
      // checkNotNull throws NullPointerException on null and otherwise returns its argument.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }
}
