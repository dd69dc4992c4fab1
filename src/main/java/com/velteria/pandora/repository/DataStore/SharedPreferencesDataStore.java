/*
 * Persists the session in one SharedPreferences file as flat key-value pairs. Each object is split
 * into fields under fixed keys on write and rebuilt from those keys on read, with defaults of 0,
 * false or null for anything never written. Every write goes through apply, so the in-memory
 * values change at once while the disk write happens in the background. Each getter builds a fresh
 * object, so changing a returned object changes nothing until the matching setter runs. All
 * sections share one key namespace, including the per-inbox counters.
 */
package com.velteria.pandora.repository.DataStore;

import android.content.SharedPreferences;

import com.velteria.pandora.pojo.AppConfig;
import com.velteria.pandora.pojo.AuthInfo;
import com.velteria.pandora.pojo.DeviceInfo;
import com.velteria.pandora.pojo.User;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesDataStore implements DataStore {

    private SharedPreferences preferences;

    public SharedPreferencesDataStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public AppConfig getAppConfig() {
        AppConfig appConfig = new AppConfig();
        appConfig.isNotificationPrompted = preferences.getBoolean("notification_prompt", false);
        return appConfig;
    }

    @Override
    public void setAppConfig(AppConfig appConfig) {
        preferences.edit()
                .putBoolean("notification_prompt", appConfig.isNotificationPrompted)
                .apply();
    }

    @Override
    public void setAuthInfo(AuthInfo authInfo) {
        // All six fields go through one editor, so apply commits them together. SharedPreferences
        // treats putString with null as removal, so a null field reads back as null.
        preferences.edit()
                .putLong("created_in", authInfo.created_in)
                .putLong("expires_in", authInfo.expires_in)
                .putString("access_token", authInfo.access_token)
                .putString("token_type", authInfo.token_type)
                .putString("scope", authInfo.scope)
                .putString("refresh_token", authInfo.refresh_token)
                .apply();
    }

    @Override
    public AuthInfo getAuthInfo() {
        AuthInfo authInfo = new AuthInfo();
        // Before any setAuthInfo, the longs read 0 and the strings null.
        authInfo.created_in = preferences.getLong("created_in", 0);
        authInfo.expires_in = preferences.getLong("expires_in", 0);
        authInfo.access_token = preferences.getString("access_token", null);
        authInfo.token_type = preferences.getString("token_type", null);
        authInfo.scope = preferences.getString("scope", null);
        authInfo.refresh_token = preferences.getString("refresh_token", null);
        return authInfo;
    }

    @Override
    public void setUser(User user) {
        SharedPreferences.Editor editor =  preferences.edit();
        editor.putLong("id", user.id);
        editor.putString("name", user.name);
        editor.putString("email", user.email);
        editor.putString("status", user.status);
        // When domain is null, any earlier domain_id and domain_name stay in place, so getUser can
        // still return a previously saved domain.
        if (user.domain != null) {
            editor.putLong("domain_id", user.domain.id);
            editor.putString("domain_name", user.domain.name);
        }
        // storage is kept as JSON text; a null storage is written as "{}" so the read side gets an
        // empty object.
        editor.putString("storage", user.storage != null ?
                user.storage.toString() :
                "{}");
        editor.putString("timezone", user.timezone);
        editor.putString("type", user.type);
        editor.putString("mobile", user.mobile);
        editor.apply();
    }

    @Override
    public User getUser() {
        User user = new User();
        user.id = preferences.getLong("id", 0);
        user.name = preferences.getString("name", null);
        user.email = preferences.getString("email", null);
        user.status = preferences.getString("status", null);
        user.domain.id = preferences.getLong("domain_id", 0);
        user.domain.name = preferences.getString("domain_name", null);
        // If the stored text is not valid JSON, the exception is only printed, and storage keeps
        // whatever value a new User holds.
        try {
            user.storage = new JSONObject(preferences.getString("storage", "{}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        user.timezone = preferences.getString("timezone", null);
        user.type = preferences.getString("type", null);
        user.mobile = preferences.getString("mobile", null);
        return user;
    }

    @Override
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        preferences.edit()
                .putLong("device_id", deviceInfo.id)
                .putString("push_token", deviceInfo.handle)
                .apply();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // 0 and null mean no device was ever saved. After clear, the push token reads as an empty
        // string instead.
        long deviceId = preferences.getLong("device_id", 0);
        String pushToken = preferences.getString("push_token", null);
        return new DeviceInfo(deviceId, pushToken);
    }

    @Override
    public void clear() {
        // Overwrites the user, auth and device keys with 0, empty strings or "{}" instead of
        // removing them, so afterwards the string getters return empty strings rather than null.
        // notification_prompt and the per-inbox counts are left untouched.
        SharedPreferences.Editor editor =  preferences.edit();
        editor.putLong("id", 0);
        editor.putString("name", "");
        editor.putString("email", "");
        editor.putString("status", "");
        editor.putLong("domain_id", 0);
        editor.putString("domain_name", "");
        editor.putString("storage", "{}");
        editor.putString("timezone", "");
        editor.putString("type", "");
        editor.putString("mobile", "");
        editor.putLong("created_in", 0);
        editor.putLong("expires_in", 0);
        editor.putString("access_token", "");
        editor.putString("token_type", "");
        editor.putString("scope", "");
        editor.putString("refresh_token", "");
        editor.putLong("device_id", 0);
        editor.putString("push_token", "");
        editor.apply();
    }

    @Override
    public void setCountFor(long inboxId, int count) {
        // The key is the inbox id as decimal text; for example, inbox 42 uses key "42". These keys
        // sit beside the named keys above and stay distinct only because those names are not
        // numbers.
        preferences.edit().putInt(String.valueOf(inboxId), count).apply();
    }

    @Override
    public int getCountFor(long inboxId) {
        // Returns 0 for an inbox never counted.
        return preferences.getInt(String.valueOf(inboxId), 0);
    }

    @Override
    public void resetCountFor(long inboxId) {
        // Stores 0 rather than removing the key, so getCountFor returns 0 either way.
        preferences.edit().putInt(String.valueOf(inboxId), 0).apply();
    }
}
