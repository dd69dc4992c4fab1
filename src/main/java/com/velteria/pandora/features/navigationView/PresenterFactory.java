package com.velteria.pandora.features.navigationView;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a presenter from the module, resolving each dependency through its provider at call
 * time.
 */
public final class PresenterFactory implements Factory<NavigationContract.Presenter> {
  private NavigationModule navigationModule;

  private Provider<WorkspaceRepository> dataStoreProvider;

  private Provider<TeamAccessStore> dependenciesProvider;

  private Provider<NavigationController> navigatorProvider;

  public PresenterFactory(
      NavigationModule navigationModule,
      Provider<WorkspaceRepository> dataStoreProvider,
      Provider<TeamAccessStore> dependenciesProvider,
      Provider<NavigationController> navigatorProvider) {
    this.navigationModule = navigationModule;
    this.dataStoreProvider = dataStoreProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NavigationContract.Presenter get() {
    return providePresenter();
  }

  public NavigationContract.Presenter providePresenter() {
    return Preconditions.checkNotNull(
        navigationModule.createPresenter(
            dataStoreProvider.get(), dependenciesProvider.get(), navigatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as providePresenter, but the dependencies are already resolved. A null presenter from the
   * module throws NullPointerException.
   */
  public static NavigationContract.Presenter providePresenterStatic(
      NavigationModule instance,
      WorkspaceRepository dataStore,
      TeamAccessStore dependencies,
      NavigationController navigator) {
    return Preconditions.checkNotNull(
        instance.createPresenter(dataStore, dependencies, navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
