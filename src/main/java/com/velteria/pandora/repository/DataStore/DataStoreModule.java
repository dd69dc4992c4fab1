/*
 * Returns the given SharedPreferences-backed store as the DataStore implementation.
 */
package com.velteria.pandora.repository.DataStore;

public class DataStoreModule {
    DataStore provideDataStore(SharedPreferencesDataStore sharedPreferencesDataStore) {
        return sharedPreferencesDataStore;
    }
}
