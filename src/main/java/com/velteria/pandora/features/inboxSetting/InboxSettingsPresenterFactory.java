package com.velteria.pandora.features.inboxSetting;

import b.a.b_2;
import b.a.c_2;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

/**
 * Builds the presenter from the module and three providers, and fails if the module returns null.
 */
public final class InboxSettingsPresenterFactory implements b_2<InboxSettingsContract.Presenter> {
  private InboxSettingsModule module;

  private javax.a.a_2<WorkspaceRepository> repositoryProvider;

  private javax.a.a_2<TeamAccessStore> permissionCheckerProvider;

  private javax.a.a_2<NavigationController> navigatorProvider;

  @Override
  public InboxSettingsContract.Presenter c() {
    return getPresenter();
  }

  public InboxSettingsContract.Presenter getPresenter() {
    // Each call asks every provider again and builds a new presenter through the module.
    return c_2.a(
        module.providePresenter(
            repositoryProvider.c(),
            permissionCheckerProvider.c(),
            navigatorProvider.c()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link InboxSettingsModule#providePresenter(WorkspaceRepository, TeamAccessStore, NavigationController)}. */
  public static InboxSettingsContract.Presenter providePresenter(InboxSettingsModule instance,
      WorkspaceRepository repository, TeamAccessStore permissionChecker,
      NavigationController navigator) {
    // The static form takes its dependencies directly instead of asking the providers.
    return c_2.a(instance.providePresenter(repository, permissionChecker, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
