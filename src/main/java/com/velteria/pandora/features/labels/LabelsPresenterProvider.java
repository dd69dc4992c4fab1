/*
 * Supplies the labels presenter to Dagger. On each get it takes a repository from its provider and
 * asks the LabelsModule to build a presenter from it. The instance path and the static path both
 * reject a null presenter with a NullPointerException carrying the same message.
 */
package com.velteria.pandora.features.labels;

import com.velteria.pandora.repository.WorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LabelsPresenterProvider implements Factory<LabelsContract.Presenter> {
  private LabelsModule module;

  private Provider<WorkspaceRepository> repositoryProvider;

  public LabelsPresenterProvider(
      LabelsModule module,
      Provider<WorkspaceRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LabelsContract.Presenter get() {
    return getPresenter();
  }

  public LabelsContract.Presenter getPresenter() {
    return Preconditions.checkNotNull(
        module.providePresenter(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static variant for callers that already hold the module and a repository. It skips the
   * provider but applies the same null check.
   */
  public static LabelsContract.Presenter providePresenter(LabelsModule instance, WorkspaceRepository repository) {
    return Preconditions.checkNotNull(
        instance.providePresenter(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
