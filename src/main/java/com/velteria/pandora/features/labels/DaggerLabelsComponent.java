/*
 * Wires LabelsBottomSheet: a builder gathers a LabelsModule and the parent MainActivityComponent,
 * and inject then sets the sheet's access store and presenter. The access store and the workspace
 * repository both come from the parent component, and LabelsPresenterProvider builds the presenter
 * from the module and that repository. Both builder setters reject null, and build refuses to run
 * until both have been set.
 */
package com.velteria.pandora.features.labels;

import dagger.internal.Preconditions;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;

public final class DaggerLabelsComponent implements LabelsComponent {
  private MainActivityComponent mainActivityComponent;

  private LabelsModule labelsModule;

  private DaggerLabelsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call, so each injected sheet gets its own instance.
   */
  private LabelsContract.Presenter providePresenter() {
    return LabelsPresenterProvider.providePresenter(
        labelsModule,
        Preconditions.checkNotNull(
            mainActivityComponent.workspaceRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.mainActivityComponent = builder.mainComponent;
    this.labelsModule = builder.labelsModule;
  }

  @Override
  public void inject(LabelsBottomSheet fragment) {
    injectLabelsBottomSheet(fragment);
  }

  /**
   * The access store is set before the presenter; each lookup on the parent component is checked
   * for null, so a missing dependency fails at injection time.
   */
  private LabelsBottomSheet injectLabelsBottomSheet(LabelsBottomSheet instance) {
    LabelsBottomSheetFieldInjector.injectPermissionChecker(
        instance,
        Preconditions.checkNotNull(
            mainActivityComponent.teamAccessStore(),
            "Cannot return null from a non-@Nullable component method"));
    LabelsBottomSheetFieldInjector.injectPresenter(instance, providePresenter());
    return instance;
  }

  public static final class Builder {
    private LabelsModule labelsModule;

    private MainActivityComponent mainComponent;

    private Builder() {
    }

    /**
     * Both parts are required, and a missing one throws an IllegalStateException naming its class.
     */
    public LabelsComponent build() {
      if (labelsModule == null) {
        throw new IllegalStateException(LabelsModule.class.getCanonicalName() + " must be set");
      }
      if (mainComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLabelsComponent(this);
    }

    public Builder labelsModule(LabelsModule labelsModule) {
      this.labelsModule = Preconditions.checkNotNull(labelsModule);
      return this;
    }

    public Builder mainComponent(MainActivityComponent mainComponent) {
      this.mainComponent = Preconditions.checkNotNull(mainComponent);
      return this;
    }
  }
}
