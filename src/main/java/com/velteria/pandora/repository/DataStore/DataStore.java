/*
 * Declares the local store for app settings, auth tokens, the signed-in user, device push info and
 * per-inbox counts, each saved with a setter and read back with a getter.
 */
package com.velteria.pandora.repository.DataStore;

import com.velteria.pandora.pojo.AppConfig;
import com.velteria.pandora.pojo.AuthInfo;
import com.velteria.pandora.pojo.DeviceInfo;
import com.velteria.pandora.pojo.User;

public interface DataStore {
    // App
    void setAppConfig(AppConfig appConfig);
    AppConfig getAppConfig();

    // Auth Info
    void setAuthInfo(AuthInfo authInfo);
    AuthInfo getAuthInfo();

    // User
    void setUser(User user);
    User getUser();

    // Device Info
    void setDeviceInfo(DeviceInfo deviceInfo);
    DeviceInfo getDeviceInfo();

    /**
     * Counts are keyed by inbox id; the SharedPreferences implementation returns 0 for an id never
     * set.
     */
    void setCountFor(long inboxId, int count);
    int getCountFor(long inboxId);
    void resetCountFor(long inboxId);

    // Clear
    void clear();
}
