package com.velteria.pandora.repository;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.velteria.pandora.pojo.AppConfig;
import com.velteria.pandora.pojo.AppVersion;
import com.velteria.pandora.pojo.AuthInfo;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;

/**
 * Covers login, session and profile operations, plus a mention count kept per inbox.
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
     * setCountFor, getCountFor and resetCountFor form a per-inbox counter kept in the local store.
     */
    void setCountFor(long inboxId, int count);

    int getCountFor(long inboxId);

    void resetCountFor(long inboxId);

    Completable logout();
}
