package com.velteria.pandora.features.filterDetail;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

/**
 * Creates presenters from the module and both providers; a null result fails with this message.
 */
public final class FilterDetailModule_ProvidePresenterFactory
    implements b.a.b_2<FilterDetailContract.FilterDetailPresenter> {
  private FilterDetailModule module;
  private javax.a.a_2<WorkspaceRepository> repositoryProvider;
  private javax.a.a_2<NavigationController> activityProvider;

  @Override
  public FilterDetailContract.FilterDetailPresenter c() {
    return getPresenter();
  }

  public FilterDetailContract.FilterDetailPresenter getPresenter() {
    return b.a.c_2.a(
        module.createPresenter(repositoryProvider.c(), activityProvider.c()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FilterDetailContract.FilterDetailPresenter providePresenter(
      FilterDetailModule instance,
      WorkspaceRepository workspaceRepository,
      NavigationController activity) {
    return b.a.c_2.a(
        instance.createPresenter(workspaceRepository, activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
