package com.velteria.pandora.features.inbox;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Rejects a null presenter from createPresenter, whether reached through the provider or the
 * static path.
 */
public final class InboxModule_ProvidePresenterFactory
    implements Factory<InboxContract.Presenter> {
  private InboxModule module;

  private Provider<WorkspaceRepository> repositoryProvider;

  private Provider<NavigationController> mainActivityRouterProvider;

  public InboxModule_ProvidePresenterFactory(
      InboxModule module,
      Provider<WorkspaceRepository> repositoryProvider,
      Provider<NavigationController> mainActivityRouterProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.mainActivityRouterProvider = mainActivityRouterProvider;
  }

  @Override
  public InboxContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.createPresenter(repositoryProvider.get(), mainActivityRouterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InboxContract.Presenter providePresenter(
      InboxModule instance, WorkspaceRepository repository, NavigationController mainNavigator) {
    return Preconditions.checkNotNull(
        instance.createPresenter(repository, mainNavigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
