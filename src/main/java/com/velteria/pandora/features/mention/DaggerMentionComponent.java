/*
 * Wires a MentionFragment with its dependencies. The Builder collects a MentionModule and the
 * parent MainActivityComponent, and build() refuses to continue until both are present. inject()
 * then gives the fragment a permission checker taken from the parent's TeamAccessStore, and a
 * presenter that the module makes from the parent's workspace repository and navigation
 * controller. Nothing is cached here, so every injection asks the parent and the module again.
 */
package com.velteria.pandora.features.mention;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerMentionComponent implements MentionComponent {
  private MentionModule mentionModule;

  private MainActivityComponent mainActivityComponent;

  private DaggerMentionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private MentionContract.Presenter providePresenter() {
    // Each parent dependency is null-checked before the module sees it, so a null from the parent
    // fails here with a NullPointerException carrying the given message.
    return MentionModule_ProvidePresenterFactory.providePresenter(mentionModule, Preconditions.checkNotNull(
        mainActivityComponent.workspaceRepository(),
        "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            mainActivityComponent.navigationController(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.mainActivityComponent = builder.mainActivityComponent;
    this.mentionModule = builder.mentionModule;
  }

  @Override
  public void inject(MentionFragment mentionFragment) {
    injectFragment(mentionFragment);
  }

  private MentionFragment injectFragment(MentionFragment instance) {
    MentionFragmentInjector.injectPermissionChecker(instance, Preconditions.checkNotNull(
        mainActivityComponent.teamAccessStore(),
        "Cannot return null from a non-@Nullable component method"));
    // The presenter is built after the permission checker is set, and providePresenter is called
    // anew for every fragment injected.
    MentionFragmentInjector.injectPresenter(instance, providePresenter());
    return instance;
  }

  public static final class Builder {
    private MentionModule mentionModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {
    }

    /**
     * Both parts are mandatory; a missing one throws IllegalStateException naming its class.
     */
    public MentionComponent build() {
      if (mentionModule == null) {
        throw new IllegalStateException(MentionModule.class.getCanonicalName()
            + " must be set");
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(MainActivityComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerMentionComponent(this);
    }

    public Builder mentionModule(MentionModule mentionModule) {
      this.mentionModule = Preconditions.checkNotNull(mentionModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }
}
