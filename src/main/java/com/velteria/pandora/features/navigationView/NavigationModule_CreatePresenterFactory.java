/*
 * Offers two ways to get a presenter from a NavigationModule: an instance that implements Dagger's
 * Factory and pulls each dependency from a Provider on every get, and a static proxy that takes
 * the dependencies directly. Both turn a null result from createPresenter into a
 * NullPointerException with a message. DaggerHomeFragmentComponent uses the static proxy.
 */
package com.velteria.pandora.features.navigationView;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationModule_CreatePresenterFactory implements Factory<NavigationContract.Presenter> {
  private NavigationModule navigationModule;

  private Provider<WorkspaceRepository> workspaceRepositoryProvider;

  private Provider<TeamAccessStore> teamAccessStoreProvider;

  private Provider<NavigationController> navigatorProvider;

  public NavigationModule_CreatePresenterFactory(
      NavigationModule navigationModule,
      Provider<WorkspaceRepository> workspaceRepositoryProvider,
      Provider<TeamAccessStore> teamAccessStoreProvider,
      Provider<NavigationController> navigatorProvider) {
    this.navigationModule = navigationModule;
    this.workspaceRepositoryProvider = workspaceRepositoryProvider;
    this.teamAccessStoreProvider = teamAccessStoreProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NavigationContract.Presenter get() {
    return providePresenter();
  }

  /**
   * Each call asks all three providers again and builds a new presenter, so nothing is memoized
   * here.
   */
  public NavigationContract.Presenter providePresenter() {
    return Preconditions.checkNotNull(
        navigationModule.createPresenter(
            workspaceRepositoryProvider.get(), teamAccessStoreProvider.get(), navigatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NavigationContract.Presenter proxyCreatePresenter(
      NavigationModule instance,
      WorkspaceRepository workspaceRepository,
      TeamAccessStore teamAccessStore,
      NavigationController navigator) {
    // Takes dependencies that are already resolved, so no Provider is consulted on this path.
    return Preconditions.checkNotNull(
        instance.createPresenter(workspaceRepository, teamAccessStore, navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
