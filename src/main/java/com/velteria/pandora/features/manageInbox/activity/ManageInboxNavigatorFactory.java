/*
 * Adapts ManageInboxModule.provideNavigator to Dagger's Factory interface. get() calls the module
 * each time and fails with NullPointerException if the module returns null.
 * DaggerManageInboxComponent wraps the instance from create() in a memoizing provider.
 */
package com.velteria.pandora.features.manageInbox.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManageInboxNavigatorFactory implements Factory<ManageInboxNavigator> {
  private final ManageInboxModule module;

  public ManageInboxNavigatorFactory(ManageInboxModule module) {
    this.module = module;
  }

  @Override
  public ManageInboxNavigator get() {
    return provideNavigator();
  }

  public ManageInboxNavigator provideNavigator() {
    return Preconditions.checkNotNull(
        module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManageInboxNavigatorFactory create(ManageInboxModule module) {
    return new ManageInboxNavigatorFactory(module);
  }
}
