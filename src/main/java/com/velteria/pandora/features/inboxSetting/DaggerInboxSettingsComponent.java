/*
 * Builds the dependency graph for the inbox settings screen. The Builder collects the presenter
 * module and the main activity component, and build() refuses to continue unless both were set.
 * inject() then hands the fragment a presenter made from the module plus the repository, team
 * access store and navigation controller taken from the main component. getPresenter keeps no
 * instance, so every inject call creates a new presenter.
 */
package com.velteria.pandora.features.inboxSetting;

import dagger.internal.Preconditions;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;

public final class DaggerInboxSettingsComponent implements InboxSettingsComponent {
  private InboxSettingsModule presenterModule;

  private MainActivityComponent mainComponent;

  private DaggerInboxSettingsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each main-component accessor is checked for null before it is passed on. A null repository,
   * access store or navigation controller fails here with a NullPointerException carrying the
   * given message, not later inside the presenter.
   */
  private InboxSettingsContract.Presenter getPresenter() {
    return InboxSettingsPresenterFactory.providePresenter(
        presenterModule, Preconditions.checkNotNull(this.mainComponent.workspaceRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.mainComponent.teamAccessStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            this.mainComponent.navigationController(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.presenterModule = builder.presenterModule;
    this.mainComponent = builder.mainComponent;
  }

  @Override
  public void inject(InboxSettingsFragment fragment) {
    injectFragment(fragment);
  }

  private InboxSettingsFragment injectFragment(InboxSettingsFragment fragment) {
    InboxSettingsFragmentInjector.injectPresenter(fragment, getPresenter());
    return fragment;
  }

  public static final class Builder {
    private InboxSettingsModule presenterModule;

    private MainActivityComponent mainComponent;

    private Builder() {}

    public InboxSettingsComponent build() {
      // Both checks run at build time, so a component is never built with a missing dependency.
      // The setters already reject null, so these checks catch a setter that was never called.
      if (presenterModule == null) {
        throw new IllegalStateException(
            InboxSettingsModule.class.getCanonicalName() + " must be set");
      }
      if (mainComponent == null) {
        throw new IllegalStateException(MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInboxSettingsComponent(this);
    }

    public Builder setPresenterModule(InboxSettingsModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder setMainComponent(MainActivityComponent mainComponent) {
      this.mainComponent = Preconditions.checkNotNull(mainComponent);
      return this;
    }
  }
}
