/*
 * Creates keyword list presenters through a KeywordListModule. The instance form takes providers,
 * and on each get it pulls a repository and navigator from them and passes them to
 * createPresenter. The static proxyProvidePresenter does the same with values already in hand, and
 * it is the path DaggerKeywordListComponent uses. Both reject a null presenter with a
 * NullPointerException.
 */
package com.velteria.pandora.features.manageInbox.keywordList;

import com.velteria.pandora.features.manageInbox.activity.ManageInboxNavigator;
import com.velteria.pandora.repository.WorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeywordListPresenterFactory implements Factory<KeywordListContract.Presenter> {
  private KeywordListModule module;

  private Provider<WorkspaceRepository> repositoryProvider;

  private Provider<ManageInboxNavigator> navigatorProvider;

  public KeywordListPresenterFactory(
      KeywordListModule module,
      Provider<WorkspaceRepository> repositoryProvider,
      Provider<ManageInboxNavigator> navigatorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public KeywordListContract.Presenter get() {
    return provideKeywordListPresenter();
  }

  public KeywordListContract.Presenter provideKeywordListPresenter() {
    // Both providers are queried on every call rather than once in the constructor.
    return Preconditions.checkNotNull(module.createPresenter(repositoryProvider.get(), navigatorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Proxies {@link KeywordListModule#createPresenter(WorkspaceRepository, ManageInboxNavigator)}
   */
  public static KeywordListContract.Presenter proxyProvidePresenter(KeywordListModule instance, WorkspaceRepository repository, ManageInboxNavigator navigator) {
    return Preconditions.checkNotNull(instance.createPresenter(repository, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
