package com.velteria.pandora.repository;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.velteria.pandora.pojo.AppConfig;
import com.velteria.pandora.pojo.AppVersion;
import com.velteria.pandora.pojo.AuthInfo;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;

/**
 * Covers login, session and profile operations, plus a small integer store keyed by long ids.
 */
public interface AuthRepository {

    Observable<AppConfig> getAppConfig();

    void saveAppConfig(AppConfig config);

    Completable login(String username, String password);

    AuthInfo getAuthInfo();

    Observable<Resource<User>> getUser();

    Completable updateProfile(User user);

    Observable<Resource<User>> changePassword(String currentPassword, String password);

    Observable<AppVersion> getAppVersion();

    /**
     * storeValue, getStoredValue and removeValue form a per-key counter kept in the local store.
     */
    void storeValue(long key, int value);

    int getStoredValue(long key);

    void removeValue(long key);

    Completable logout();
}
