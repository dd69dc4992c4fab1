/*
 * Wraps SourceModule.providePresenter as a Dagger Factory. get pulls each dependency from its
 * Provider and asks the module for a presenter. The static proxy takes the dependencies directly,
 * which is how DaggerSourceComponent uses it. Both paths reject a null presenter through
 * Preconditions.checkNotNull.
 */
package com.velteria.pandora.features.source;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SourceModule_ProvidePresenterFactory implements Factory<SourceContract.Presenter> {
  private SourceModule module;

  private Provider<WorkspaceRepository> repositoryProvider;

  private Provider<TeamAccessStore> accessCheckerProvider;

  private Provider<NavigationController> navigatorProvider;

  public SourceModule_ProvidePresenterFactory(
      SourceModule module,
      Provider<WorkspaceRepository> repositoryProvider,
      Provider<TeamAccessStore> accessCheckerProvider,
      Provider<NavigationController> navigatorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.accessCheckerProvider = accessCheckerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SourceContract.Presenter get() {
    // Each get call produces a new presenter; this factory does no caching or scoping.
    return providePresenter();
  }

  public SourceContract.Presenter providePresenter() {
    // Providers are read in argument order (repository, access checker, navigator), so a provider
    // that fails stops the ones after it from being read.
    return Preconditions.checkNotNull(
        module.providePresenter(repositoryProvider.get(), accessCheckerProvider.get(), navigatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SourceContract.Presenter proxyProvidePresenter(
      SourceModule instance, WorkspaceRepository repository, TeamAccessStore accessChecker, NavigationController navigator) {
    return Preconditions.checkNotNull(
        instance.providePresenter(repository, accessChecker, navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
