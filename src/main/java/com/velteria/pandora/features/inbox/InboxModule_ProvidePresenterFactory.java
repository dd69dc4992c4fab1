/*
 * Makes inbox presenters from an InboxModule in two ways. The instance method get pulls a
 * repository and navigation controller from its providers. The static providePresenter takes them
 * as arguments and is the path DaggerInboxComponent uses. Both paths fail if the module returns
 * null.
 */
package com.velteria.pandora.features.inbox;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Rejects a null presenter from providePresenter, whether reached through the provider or the
 * static path.
 */
public final class InboxModule_ProvidePresenterFactory
    implements Factory<InboxContract.Presenter> {
  private InboxModule module;

  private Provider<WorkspaceRepository> repositoryProvider;

  private Provider<NavigationController> navigationControllerProvider;

  public InboxModule_ProvidePresenterFactory(
      InboxModule module,
      Provider<WorkspaceRepository> repositoryProvider,
      Provider<NavigationController> navigationControllerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.navigationControllerProvider = navigationControllerProvider;
  }

  /**
   * Both providers are queried again on every call, so each presenter receives whatever instances
   * the providers hand out at that moment.
   */
  @Override
  public InboxContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(repositoryProvider.get(), navigationControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InboxContract.Presenter providePresenter(
      InboxModule instance, WorkspaceRepository repository, NavigationController navigationController) {
    return Preconditions.checkNotNull(
        instance.providePresenter(repository, navigationController),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
