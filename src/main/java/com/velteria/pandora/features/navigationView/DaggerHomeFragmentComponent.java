/*
 * Builds and runs field injection for HomeFragment: a Builder collects a NavigationModule and a
 * MainActivityComponent, build refuses to continue unless both are set, and the component copies
 * them into its fields. Each inject call creates a fresh presenter through the module, pulling a
 * workspace repository, team access store and navigation controller from the parent component. It
 * then assigns that presenter, the parent's auth repository and its navigation controller onto the
 * fragment. Nothing is cached, so two inject calls produce two separate presenters.
 */
package com.velteria.pandora.features.navigationView;

import com.velteria.pandora.features.mainActivity.MainActivityComponent;

import dagger.internal.Preconditions;

public final class DaggerHomeFragmentComponent implements HomeFragmentComponent {
  private MainActivityComponent parentComponent;

  private NavigationModule navigationModule;

  private DaggerHomeFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call; if any parent accessor returns null, injection stops
   * with a NullPointerException carrying the given message.
   */
  private NavigationContract.Presenter provideFragmentPresenter() {
    return NavigationModule_CreatePresenterFactory.proxyCreatePresenter(
        navigationModule,
        Preconditions.checkNotNull(
            parentComponent.workspaceRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(parentComponent.teamAccessStore(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(parentComponent.navigationController(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.navigationModule = builder.navigationModule;

    this.parentComponent = builder.parentComponent;
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  private HomeFragment injectHomeFragment(HomeFragment homeFragment) {
    HomeFragment_MembersInjector.injectPresenter(homeFragment, provideFragmentPresenter());
    HomeFragment_MembersInjector.injectUserRepository(
        homeFragment,
        Preconditions.checkNotNull(
            parentComponent.authRepository(), "Cannot return null from a non-@Nullable component method"));
    HomeFragment_MembersInjector.injectNavigator(
        homeFragment,
        Preconditions.checkNotNull(parentComponent.navigationController(), "Cannot return null from a non-@Nullable component method"));
    return homeFragment;
  }

  public static final class Builder {
    private NavigationModule navigationModule;

    private MainActivityComponent parentComponent;

    private Builder() {}

    /**
     * Both parts must have been set through the setters before build, otherwise an
     * IllegalStateException names the missing type.
     */
    public HomeFragmentComponent build() {
      if (navigationModule == null) {
        throw new IllegalStateException(NavigationModule.class.getCanonicalName() + " must be set");
      }
      if (parentComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeFragmentComponent(this);
    }

    public Builder setNavigationModule(NavigationModule navigationModule) {
      // Null arguments are rejected here, so the null checks in build only catch a setter that was
      // never called.
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }

    public Builder setParentComponent(MainActivityComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }
}
