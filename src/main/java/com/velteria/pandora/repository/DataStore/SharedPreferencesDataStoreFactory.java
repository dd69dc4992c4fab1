/*
 * Supplies a SharedPreferencesDataStore by taking SharedPreferences from its provider. Each get
 * call constructs a new store, so whether one instance is shared depends on scoping outside this
 * class. Stores built over the same preferences see the same data.
 */
package com.velteria.pandora.repository.DataStore;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesDataStoreFactory implements Factory<SharedPreferencesDataStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SharedPreferencesDataStoreFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPreferencesDataStore get() {
    return new SharedPreferencesDataStore(sharedPreferencesProvider.get());
  }

  public static SharedPreferencesDataStoreFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPreferencesDataStoreFactory(sharedPreferencesProvider);
  }
}
