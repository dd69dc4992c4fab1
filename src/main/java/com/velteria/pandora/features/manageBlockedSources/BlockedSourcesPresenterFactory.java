package com.velteria.pandora.features.manageBlockedSources;

import b.a.c_2;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesContract.BlockedSourcesPresenter;
import com.velteria.pandora.repository.WorkspaceRepository;

public final class BlockedSourcesPresenterFactory
    implements b.a.b_2<BlockedSourcesPresenter> {
  private BlockedSourcesModule module;

  private javax.a.a_2<WorkspaceRepository> repositoryProvider;

  private javax.a.a_2<TeamAccessStore> baseProvider;

  private javax.a.a_2<NavigationController> routerProvider;

  @Override
  public BlockedSourcesPresenter c() {
    return createPresenter();
  }

  public BlockedSourcesPresenter createPresenter() {
    // Providers are resolved on every call, and a null presenter from the module fails here with
    // the message given.
    return c_2.a(
        module.providePresenter(
            repositoryProvider.c(), baseProvider.c(), routerProvider.c()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form used by the component, which passes already resolved dependencies.
   */
  public static BlockedSourcesPresenter provideBlockedSourcesPresenter(BlockedSourcesModule instance,
      WorkspaceRepository repository, TeamAccessStore dependency, NavigationController navigator) {
    return c_2.a(
        instance.providePresenter(repository, dependency, navigator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
