/*
 * Supplies the Gson built by RemoteDataStoreModule.provideGson, which writes lists of sources,
 * labels and media as id arrays. Both get() and provideGson() ask the module for a new instance on
 * each call.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;

public final class GsonFactory implements Factory<Gson> {
  private final RemoteDataStoreModule module;

  public GsonFactory(RemoteDataStoreModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  public Gson provideGson() {
    return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GsonFactory create(RemoteDataStoreModule module) {
    return new GsonFactory(module);
  }
}
