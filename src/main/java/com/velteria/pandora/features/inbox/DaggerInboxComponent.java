/*
 * Builds the inbox screen's dependencies from an InboxModule and a parent MainActivityComponent,
 * and injects them into an InboxFragment. The Builder must receive both before build. Calling
 * inject then sets the fragment's team access store, a presenter, and the navigation controller.
 * The parent component supplies the repository and the controllers, and checkNotNull rejects any
 * null it returns.
 */
package com.velteria.pandora.features.inbox;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerInboxComponent implements InboxComponent {
  private InboxModule inboxModule;

  private MainActivityComponent mainActivityComponent;

  private DaggerInboxComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call goes through the module, and the module constructs a new InboxPresenter each time,
   * so every inject gives the fragment a fresh presenter. The workspace repository and navigation
   * controller passed in come from the parent component.
   */
  private InboxContract.Presenter providePresenter() {
    return InboxModule_ProvidePresenterFactory.providePresenter(inboxModule,
        Preconditions.checkNotNull(
            mainActivityComponent.workspaceRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            mainActivityComponent.navigationController(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.mainActivityComponent = builder.mainActivityComponent;
    this.inboxModule = builder.inboxModule;
  }

  @Override
  public void inject(InboxFragment inboxFragment) {
    injectFragment(inboxFragment);
  }

  /**
   * Fields are set in a fixed order: access store, then presenter, then navigation controller. The
   * parent's navigationController is requested twice, once for the presenter and once for the
   * fragment field.
   */
  private InboxFragment injectFragment(InboxFragment instance) {
    InboxFragmentMembersInjector.injectAccessChecker(
        instance,
        Preconditions.checkNotNull(
            mainActivityComponent.teamAccessStore(), "Cannot return null from a non-@Nullable component method"));
    InboxFragmentMembersInjector.injectPresenter(instance, providePresenter());
    InboxFragmentMembersInjector.injectNavigationController(
        instance,
        Preconditions.checkNotNull(
            mainActivityComponent.navigationController(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private InboxModule inboxModule;
    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the missing part, so a component can never exist
     * without its module or parent.
     */
    public InboxComponent build() {
      if (inboxModule == null) {
        throw new IllegalStateException(InboxModule.class.getCanonicalName() + " must be set");
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInboxComponent(this);
    }

    /**
     * A null module is rejected here by checkNotNull rather than later in build.
     */
    public Builder inboxModule(InboxModule inboxModule) {
      this.inboxModule = Preconditions.checkNotNull(inboxModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }
}
