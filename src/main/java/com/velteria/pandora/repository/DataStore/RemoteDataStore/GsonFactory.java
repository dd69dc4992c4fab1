package com.velteria.pandora.repository.DataStore.RemoteDataStore;

/**
 * Provider for the gson instance. It asks the module each time, so each call gives a new instance.
 */
public final class GsonFactory implements b.a.b_2<com.google.b.f_2> {
  private final RemoteDataStoreModule module;

  public GsonFactory(RemoteDataStoreModule module) {
    this.module = module;
  }

  @Override
  public com.google.b.f_2 c() {
    return provideGson();
  }

  public com.google.b.f_2 provideGson() {
    // A null result from the module is rejected with the given message.
    return b.a.c_2.a(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GsonFactory create(RemoteDataStoreModule module) {
    return new GsonFactory(module);
  }
}
