/*
 * Builds the manage-inbox dependency graph with Dagger. The Builder collects a ManageInboxModule
 * and the app-wide AppComponent, and build() refuses to continue if either is missing. The
 * constructor then wires a memoizing navigator provider. navigator() returns one shared
 * ManageInboxNavigator per component instance, while repository() forwards to the AppComponent.
 */
package com.velteria.pandora.features.manageInbox.activity;

import com.velteria.pandora.components.application.AppComponent;
import com.velteria.pandora.repository.WorkspaceRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerManageInboxComponent implements ManageInboxComponent {
  private ManageInboxModule module;
  private AppComponent applicationComponent;
  private Provider<ManageInboxNavigator> navigatorProvider;

  private DaggerManageInboxComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
    this.applicationComponent = builder.applicationComponent;
    // DoubleCheck memoizes the factory: the first navigator() call creates the navigator, and
    // later calls on this component return that same instance.
    this.navigatorProvider = DoubleCheck.provider(ManageInboxNavigatorFactory.create(builder.module));
  }

  @Override
  public ManageInboxNavigator navigator() {
    return navigatorProvider.get();
  }

  @Override
  public WorkspaceRepository repository() {
    // The repository is not held here. Each call asks the AppComponent and throws
    // NullPointerException if it returns null.
    return Preconditions.checkNotNull(
        applicationComponent.getWorkspaceRepository(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    private ManageInboxModule module;
    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * The setters already reject null, so these checks only catch a setter that was never called.
     */
    public ManageInboxComponent build() {
      if (module == null) {
        throw new IllegalStateException(ManageInboxModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerManageInboxComponent(this);
    }

    public Builder module(ManageInboxModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
