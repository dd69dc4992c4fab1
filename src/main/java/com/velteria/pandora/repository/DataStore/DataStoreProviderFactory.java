/*
 * Builds a DataStore on each get call by taking a SharedPreferencesDataStore from its provider and
 * passing it through the module's provideDataStore. The result is null-checked, so a null from the
 * module throws a NullPointerException with the given message instead of reaching the caller.
 */
package com.velteria.pandora.repository.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreProviderFactory implements Factory<DataStore> {
  private final DataStoreModule module;

  private final Provider<SharedPreferencesDataStore> dataStoreProvider;

  public DataStoreProviderFactory(
      DataStoreModule module, Provider<SharedPreferencesDataStore> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStore get() {
    return Preconditions.checkNotNull(
        module.provideDataStore(dataStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut that does the same as the constructor.
   */
  public static DataStoreProviderFactory create(
      DataStoreModule module, Provider<SharedPreferencesDataStore> dataStoreProvider) {
    return new DataStoreProviderFactory(module, dataStoreProvider);
  }
}
