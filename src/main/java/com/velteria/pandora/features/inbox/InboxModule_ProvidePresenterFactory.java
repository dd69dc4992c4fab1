package com.velteria.pandora.features.inbox;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

/**
 * Rejects a null presenter from createPresenter, whether reached through the provider or the
 * static path.
 */
public final class InboxModule_ProvidePresenterFactory
    implements b.a.b_2<InboxContract.Presenter> {
  private InboxModule module;

  private javax.a.a_2<WorkspaceRepository> repositoryProvider;

  private javax.a.a_2<NavigationController> mainActivityRouterProvider;

  @Override
  public InboxContract.Presenter c() {
    return b.a.c_2.a(
        module.createPresenter(repositoryProvider.c(), mainActivityRouterProvider.c()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InboxContract.Presenter providePresenter(
      InboxModule instance, WorkspaceRepository repository, NavigationController mainNavigator) {
    return b.a.c_2.a(
        instance.createPresenter(repository, mainNavigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
