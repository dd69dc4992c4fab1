/*
 * Creates the media screen's presenter and places it into a MediaFragment, using Dagger's
 * Preconditions checks. The Builder collects a MediaPresenterModule and a ManageInboxComponent,
 * and the component keeps both. Each inject call asks the activity component for the repository
 * and navigator, passes them with the module to MediaPresenterFactory, and stores the result
 * through MediaFragmentInjector. The setters and build() must both succeed before any injection
 * can happen.
 */
package com.velteria.pandora.features.manageInbox.media;

import com.velteria.pandora.features.manageInbox.activity.ManageInboxComponent;

import dagger.internal.Preconditions;

public final class DaggerMediaComponent implements MediaComponent {
  private MediaPresenterModule module;

  private ManageInboxComponent activityComponent;

  private DaggerMediaComponent(DaggerMediaComponent.Builder builder) {
    initialize(builder);
  }

  public static DaggerMediaComponent.Builder builder() {
    return new DaggerMediaComponent.Builder();
  }

  /**
   * A new presenter is built on every call and nothing is cached, so injecting the same fragment
   * again replaces its presenter with a different instance.
   */
  private MediaContract.MediaPresenter createPresenter() {
    return MediaPresenterFactory
        .providePresenter(
            module,
            Preconditions.checkNotNull(
                activityComponent.repository(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                activityComponent.navigator(),
                "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DaggerMediaComponent.Builder builder) {

    this.module = builder.module;

    this.activityComponent = builder.activityComponent;
  }

  @Override
  public void inject(MediaFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Returns the same fragment it was given, now with its presenter field filled.
   */
  private MediaFragment injectFragment(MediaFragment instance) {
    MediaFragmentInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  public static final class Builder {
    private MediaPresenterModule module;

    private ManageInboxComponent activityComponent;

    private Builder() {}

    /**
     * Both dependencies must be set before build(), otherwise it throws IllegalStateException
     * naming the missing type. The component therefore never holds a null module or activity
     * component.
     */
    public MediaComponent build() {
      if (module == null) {
        throw new IllegalStateException(MediaPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ManageInboxComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMediaComponent(this);
    }

    public DaggerMediaComponent.Builder setModule(MediaPresenterModule module) {
      // A null argument is rejected here, at set time, rather than left for build() to report.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerMediaComponent.Builder setActivityComponent(ManageInboxComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
