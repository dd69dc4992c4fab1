/*
 * Produces presenters through the module in the Dagger factory style. get and createPresenter take
 * each dependency from its provider at call time, while the static provideBlockedSourcesPresenter
 * takes values already resolved, which is the form DaggerBlockedSourcesComponent uses. Both hand
 * the dependencies to module.providePresenter and reject a null result with a NullPointerException
 * carrying the message shown.
 */
package com.velteria.pandora.features.manageBlockedSources;

import dagger.internal.Preconditions;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesContract.BlockedSourcesPresenter;
import com.velteria.pandora.repository.WorkspaceRepository;

public final class BlockedSourcesPresenterFactory
    implements dagger.internal.Factory<BlockedSourcesPresenter> {
  private BlockedSourcesModule module;

  private javax.inject.Provider<WorkspaceRepository> repositoryProvider;

  private javax.inject.Provider<TeamAccessStore> accessCheckerProvider;

  private javax.inject.Provider<NavigationController> navigatorProvider;

  public BlockedSourcesPresenterFactory(
      BlockedSourcesModule module,
      javax.inject.Provider<WorkspaceRepository> repositoryProvider,
      javax.inject.Provider<TeamAccessStore> accessCheckerProvider,
      javax.inject.Provider<NavigationController> navigatorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.accessCheckerProvider = accessCheckerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public BlockedSourcesPresenter get() {
    // Each call returns a new presenter, because the module builds a new one every time.
    return createPresenter();
  }

  public BlockedSourcesPresenter createPresenter() {
    // The three providers are queried in the order of the module method's parameters.
    return Preconditions.checkNotNull(
        module.providePresenter(
            repositoryProvider.get(), accessCheckerProvider.get(), navigatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Allows building without Provider wrappers.
   */
  public static BlockedSourcesPresenter provideBlockedSourcesPresenter(BlockedSourcesModule instance,
      WorkspaceRepository repository, TeamAccessStore accessChecker, NavigationController navigator) {
    return Preconditions.checkNotNull(
        instance.providePresenter(repository, accessChecker, navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
