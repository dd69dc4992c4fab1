/*
 * Builds a SourceFragment's dependencies from a SourceModule and a parent MainActivityComponent.
 * The Builder must be given both before build. inject then sets the fragment's access checker and
 * a newly built presenter through SourceFragmentInjector. The repository, access store and
 * navigation controller come from the parent component, and a null from any of them is rejected.
 */
package com.velteria.pandora.features.source;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerSourceComponent implements SourceComponent {
  private SourceModule sourceModule;

  private MainActivityComponent mainActivityComponent;

  private DaggerSourceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call and caches nothing, so each inject gives the fragment its
   * own SourcePresenter. Each parent dependency is null-checked before the module receives it.
   */
  private SourceContract.Presenter getPresenter() {
    return SourceModule_ProvidePresenterFactory.proxyProvidePresenter(
        sourceModule,
        Preconditions.checkNotNull(
            mainActivityComponent.workspaceRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            mainActivityComponent.teamAccessStore(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            mainActivityComponent.navigationController(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.mainActivityComponent = builder.mainActivityComponent;
    this.sourceModule = builder.sourceModule;
  }

  @Override
  public void inject(SourceFragment fragment) {
    injectSourceFragment(fragment);
  }

  /**
   * teamAccessStore is requested from the parent twice, once here and once in getPresenter.
   * Fragment and presenter therefore share one store only if the parent returns the same instance
   * both times.
   */
  private SourceFragment injectSourceFragment(SourceFragment instance) {
    SourceFragmentInjector.setAccessChecker(
        instance,
        Preconditions.checkNotNull(
            mainActivityComponent.teamAccessStore(),
            "Cannot return null from a non-@Nullable component method"));
    SourceFragmentInjector.setPresenter(instance, getPresenter());
    return instance;
  }

  public static final class Builder {
    private SourceModule sourceModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {
    }

    /**
     * Fails fast with an IllegalStateException that names the missing piece. The setters already
     * reject null, so these checks only catch a setter that was never called.
     */
    public SourceComponent build() {
      if (sourceModule == null) {
        throw new IllegalStateException(SourceModule.class.getCanonicalName() + " must be set");
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSourceComponent(this);
    }

    public Builder sourceModule(SourceModule sourceModule) {
      this.sourceModule = Preconditions.checkNotNull(sourceModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }
}
