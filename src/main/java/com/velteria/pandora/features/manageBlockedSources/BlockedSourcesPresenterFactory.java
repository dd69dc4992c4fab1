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

  private javax.inject.Provider<TeamAccessStore> baseProvider;

  private javax.inject.Provider<NavigationController> routerProvider;

  public BlockedSourcesPresenterFactory(
      BlockedSourcesModule module,
      javax.inject.Provider<WorkspaceRepository> repositoryProvider,
      javax.inject.Provider<TeamAccessStore> baseProvider,
      javax.inject.Provider<NavigationController> routerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.baseProvider = baseProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public BlockedSourcesPresenter get() {
    return createPresenter();
  }

  public BlockedSourcesPresenter createPresenter() {
    // Providers are resolved on every call, and a null presenter from the module fails here with
    // the message given.
    return Preconditions.checkNotNull(
        module.providePresenter(
            repositoryProvider.get(), baseProvider.get(), routerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form used by the component, which passes already resolved dependencies.
   */
  public static BlockedSourcesPresenter provideBlockedSourcesPresenter(BlockedSourcesModule instance,
      WorkspaceRepository repository, TeamAccessStore dependency, NavigationController navigator) {
    return Preconditions.checkNotNull(
        instance.providePresenter(repository, dependency, navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
