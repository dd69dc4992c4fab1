package com.velteria.pandora.repository;

import c.c.b_2;
import c.c.g_2;

import com.velteria.pandora.pojo.AppConfig;
import com.velteria.pandora.pojo.AppVersion;
import com.velteria.pandora.pojo.AuthInfo;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;

/**
 * Covers login, session and profile operations, plus a small integer store keyed by long ids.
 */
public interface AuthRepository {

    g_2<AppConfig> getAppConfig();

    void saveAppConfig(AppConfig config);

    b_2 login(String username, String password);

    AuthInfo getAuthInfo();

    g_2<Resource<User>> getUser();

    b_2 updateProfile(User user);

    g_2<Resource<User>> resetPassword(String token, String password);

    g_2<AppVersion> getAppVersion();

    /**
     * storeValue, getStoredValue and removeValue form a per-key counter kept in the local store.
     */
    void storeValue(long key, int value);

    int getStoredValue(long key);

    void removeValue(long key);

    b_2 logout();
}
