/*
 * Obtains a MediaPresenter from MediaPresenterModule in two ways. The instance path, get() or
 * createPresenter(), draws the repository and navigator from Providers on each call. The static
 * providePresenter takes them directly and is the route DaggerMediaComponent uses. Both reject a
 * null result from the module with NullPointerException.
 */
package com.velteria.pandora.features.manageInbox.media;

import com.velteria.pandora.features.manageInbox.activity.ManageInboxNavigator;
import com.velteria.pandora.repository.WorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaPresenterFactory implements Factory<MediaContract.MediaPresenter> {
  private MediaPresenterModule module;

  private Provider<WorkspaceRepository> repositoryProvider;

  private Provider<ManageInboxNavigator> navigatorProvider;

  public MediaPresenterFactory(
      MediaPresenterModule module,
      Provider<WorkspaceRepository> repositoryProvider,
      Provider<ManageInboxNavigator> navigatorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public MediaContract.MediaPresenter get() {
    return createPresenter();
  }

  /**
   * Each call invokes both providers again and asks the module for a brand-new presenter.
   */
  public MediaContract.MediaPresenter createPresenter() {
    return Preconditions.checkNotNull(
        module.providePresenter(repositoryProvider.get(), navigatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaContract.MediaPresenter providePresenter(
      MediaPresenterModule module, WorkspaceRepository repository, ManageInboxNavigator navigator) {
    return Preconditions.checkNotNull(
        module.providePresenter(repository, navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
