package com.velteria.pandora.features.source;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

/**
 * Has two paths: the instance path reads its provider fields, and the static proxy takes ready
 * dependencies.
 */
public final class SourceModule_ProvidePresenterFactory implements b.a.b_2<SourceContract.Presenter> {
  private SourceModule module;

  private javax.a.a_2<WorkspaceRepository> repositoryProvider;

  private javax.a.a_2<TeamAccessStore> accessCheckerProvider;

  private javax.a.a_2<NavigationController> navigatorProvider;

  @Override
  public SourceContract.Presenter c() {
    return providePresenter();
  }

  public SourceContract.Presenter providePresenter() {
    return b.a.c_2.a(
        module.providePresenter(repositoryProvider.c(), accessCheckerProvider.c(), navigatorProvider.c()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * DaggerSourceComponent uses this path, passing values already taken from MainActivityComponent.
   */
  public static SourceContract.Presenter proxyProvidePresenter(
      SourceModule instance, WorkspaceRepository repository, TeamAccessStore accessChecker, NavigationController navigator) {
    return b.a.c_2.a(
        instance.providePresenter(repository, accessChecker, navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
