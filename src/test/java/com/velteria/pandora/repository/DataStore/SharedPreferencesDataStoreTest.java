/*
 * Checks which parts of a SharedPreferencesDataStore survive clear. One Robolectric test fills a
 * private preferences file with auth info, a user with a domain, device info, a counter and app
 * config, then clears the store. It expects the session parts reset to empty values and the
 * counter and notification prompt flag kept.
 */
package com.velteria.pandora.repository.DataStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.velteria.pandora.pojo.AppConfig;
import com.velteria.pandora.pojo.AuthInfo;
import com.velteria.pandora.pojo.DeviceInfo;
import com.velteria.pandora.pojo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesDataStoreTest {

    @Test
    public void clearDropsTheSessionAndKeepsCountersAndPrompt() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
        DataStore store = new SharedPreferencesDataStore(preferences);
        AuthInfo authInfo = new AuthInfo();
        authInfo.access_token = "a";
        authInfo.refresh_token = "r";
        authInfo.token_type = "Bearer";
        authInfo.expires_in = 3600;
        store.setAuthInfo(authInfo);
        User user = new User(7, "Sara");
        // A domain with a non-zero id makes the later check on domain.id show a reset from 3 to 0;
        // that check also needs getUser to return a user with a non-null domain after clear.
        user.domain = new User.Domain();
        user.domain.id = 3;
        store.setUser(user);
        store.setDeviceInfo(new DeviceInfo(5, "push"));
        // Count 4 under key 21 is expected to outlive clear.
        store.setCountFor(21, 4);
        AppConfig config = new AppConfig();
        config.isNotificationPrompted = true;
        store.setAppConfig(config);

        // Expected after this: auth not available, user id 7 to 0, domain id 3 to 0, device id 5
        // to 0, while count 4 and isNotificationPrompted true stay.
        store.clear();
        assertFalse(store.getAuthInfo().isAvailable());
        assertEquals(0, store.getUser().id);
        assertEquals(0, store.getUser().domain.id);
        assertEquals(0, store.getDeviceInfo().id);
        assertEquals(4, store.getCountFor(21));
        assertTrue(store.getAppConfig().isNotificationPrompted);
    }
}
