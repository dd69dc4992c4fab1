/*
 * Builds the filter detail injection graph. A Builder collects a FilterDetailModule and a
 * MainActivityComponent and refuses to build until both are set. On inject, the component first
 * fills the fragment's permission checker from the activity component's team access store. It then
 * builds a presenter through the module, passing the activity component's workspace repository and
 * navigation controller. No presenter is kept, so each inject call creates a new one.
 */
package com.velteria.pandora.features.filterDetail;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;

public final class DaggerFilterDetailComponent implements FilterDetailComponent {
  private MainActivityComponent activityComponent;
  private FilterDetailModule filterDetailModule;

  private DaggerFilterDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new DaggerFilterDetailComponent.Builder();
  }

  private FilterDetailContract.FilterDetailPresenter providePresenter() {
    // Each checkNotNull turns a null from the parent component into a NullPointerException
    // carrying the message, before the module ever receives it.
    return FilterDetailModule_ProvidePresenterFactory.providePresenter(
        filterDetailModule,
        dagger.internal.Preconditions.checkNotNull(activityComponent.workspaceRepository(), "Cannot return null from a non-@Nullable component method"),
        dagger.internal.Preconditions.checkNotNull(activityComponent.navigationController(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.activityComponent = builder.activityComponent;
    this.filterDetailModule = builder.filterDetailModule;
  }

  @Override
  public void inject(FilterDetailFragment fragment) {
    injectFragment(fragment);
  }

  private FilterDetailFragment injectFragment(FilterDetailFragment instance) {
    // The permission checker is written before the presenter, and both go straight into the
    // fragment's fields.
    FilterDetailFragmentInjector.injectPermissionChecker(
        instance, dagger.internal.Preconditions.checkNotNull(activityComponent.teamAccessStore(), "Cannot return null from a non-@Nullable component method"));
    FilterDetailFragmentInjector.injectPresenter(instance, providePresenter());
    return instance;
  }

  public static final class Builder {
    private FilterDetailModule filterDetailModule;
    private MainActivityComponent activityComponent;

    private Builder() {}

    /**
     * Both checks run at build time, so a missing dependency fails here rather than later at
     * inject.
     */
    public FilterDetailComponent build() {
      if (filterDetailModule == null) {
        throw new IllegalStateException(FilterDetailModule.class.getCanonicalName() + " must be set");
      }
      if (activityComponent == null) {
        throw new IllegalStateException(MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFilterDetailComponent(this);
    }

    public Builder filterDetailModule(FilterDetailModule filterDetailModule) {
      this.filterDetailModule = dagger.internal.Preconditions.checkNotNull(filterDetailModule);
      return this;
    }

    public Builder activityComponent(MainActivityComponent activityComponent) {
      this.activityComponent = dagger.internal.Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
