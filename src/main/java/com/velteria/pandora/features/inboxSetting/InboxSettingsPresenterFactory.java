/*
 * Supplies inbox settings presenters for dependency injection: each get pulls a repository, access
 * store and navigator from their providers and asks InboxSettingsModule to build the presenter.
 * The static providePresenter does the same with instances passed in directly. Both paths reject a
 * null result from the module with a NullPointerException carrying the shown message.
 */
package com.velteria.pandora.features.inboxSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

public final class InboxSettingsPresenterFactory implements Factory<InboxSettingsContract.Presenter> {
  private InboxSettingsModule module;

  private javax.inject.Provider<WorkspaceRepository> repositoryProvider;

  private javax.inject.Provider<TeamAccessStore> permissionCheckerProvider;

  private javax.inject.Provider<NavigationController> navigatorProvider;

  public InboxSettingsPresenterFactory(
      InboxSettingsModule module,
      javax.inject.Provider<WorkspaceRepository> repositoryProvider,
      javax.inject.Provider<TeamAccessStore> permissionCheckerProvider,
      javax.inject.Provider<NavigationController> navigatorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public InboxSettingsContract.Presenter get() {
    return getPresenter();
  }

  /**
   * A new presenter is built on every call, since the module constructs one each time it is asked.
   */
  public InboxSettingsContract.Presenter getPresenter() {
    return Preconditions.checkNotNull(
        module.providePresenter(
            repositoryProvider.get(),
            permissionCheckerProvider.get(),
            navigatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link InboxSettingsModule#providePresenter(WorkspaceRepository, TeamAccessStore, NavigationController)}. */
  public static InboxSettingsContract.Presenter providePresenter(InboxSettingsModule instance,
      WorkspaceRepository repository, TeamAccessStore permissionChecker,
      NavigationController navigator) {
    // Lets callers that already hold the three dependencies skip the providers while keeping the
    // same null check.
    return Preconditions.checkNotNull(instance.providePresenter(repository, permissionChecker, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
