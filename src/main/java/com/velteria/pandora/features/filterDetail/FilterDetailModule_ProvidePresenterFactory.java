/*
 * Supplies filter detail presenters from a FilterDetailModule in two ways. As an instance factory,
 * get pulls the repository and navigator from providers on each call; the static method takes them
 * directly, and that is the path the component uses. Both reject a null presenter with a
 * NullPointerException.
 */
package com.velteria.pandora.features.filterDetail;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

public final class FilterDetailModule_ProvidePresenterFactory
    implements dagger.internal.Factory<FilterDetailContract.FilterDetailPresenter> {
  private FilterDetailModule module;
  private javax.inject.Provider<WorkspaceRepository> repositoryProvider;
  private javax.inject.Provider<NavigationController> navigatorProvider;

  public FilterDetailModule_ProvidePresenterFactory(
      FilterDetailModule module,
      javax.inject.Provider<WorkspaceRepository> repositoryProvider,
      javax.inject.Provider<NavigationController> navigatorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public FilterDetailContract.FilterDetailPresenter get() {
    // Each get builds a new presenter; nothing is cached here.
    return getPresenter();
  }

  public FilterDetailContract.FilterDetailPresenter getPresenter() {
    return dagger.internal.Preconditions.checkNotNull(
        module.providePresenter(repositoryProvider.get(), navigatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FilterDetailContract.FilterDetailPresenter providePresenter(
      FilterDetailModule instance,
      WorkspaceRepository workspaceRepository,
      NavigationController navigator) {
    return dagger.internal.Preconditions.checkNotNull(
        instance.providePresenter(workspaceRepository, navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
