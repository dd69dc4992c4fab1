/*
 * Supplies MentionContract.Presenter instances for Dagger by delegating to
 * MentionModule.providePresenter. The instance path pulls the repository and navigation controller
 * from their providers on each get, and the module builds a new presenter every time. The static
 * path takes already-resolved arguments. Both paths reject a null result with a
 * NullPointerException carrying the given message.
 */
package com.velteria.pandora.features.mention;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MentionModule_ProvidePresenterFactory
    implements Factory<MentionContract.Presenter> {
  private MentionModule module;

  private Provider<WorkspaceRepository> repositoryProvider;

  private Provider<NavigationController> navigatorProvider;

  public MentionModule_ProvidePresenterFactory(
      MentionModule module,
      Provider<WorkspaceRepository> repositoryProvider,
      Provider<NavigationController> navigatorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public MentionContract.Presenter get() {
    // No caching here: get is the same as newPresenter.
    return newPresenter();
  }

  public MentionContract.Presenter newPresenter() {
    return Preconditions.checkNotNull(
          module.providePresenter(repositoryProvider.get(), navigatorProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
  }


  /**
   * Static path used by DaggerMentionComponent with already-resolved dependencies.
   */
  public static MentionContract.Presenter providePresenter(
      MentionModule mentionModule, WorkspaceRepository repository, NavigationController navigator) {
    return Preconditions.checkNotNull(
        mentionModule.providePresenter(repository, navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
