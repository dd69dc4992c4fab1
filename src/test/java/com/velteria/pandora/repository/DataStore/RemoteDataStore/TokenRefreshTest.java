/*
 * Robolectric tests of what the app does when a call meets an expired access token that cannot or
 * must not be refreshed. Before each test the user is signed in, the AuthRepository is kept for
 * the assertions, and the stub server expires access tokens. One test also revokes refresh tokens
 * and expects a failed workspace call, cleared auth info and a start of LoginActivity with a
 * cleared task. The other expects the 401 of a password change to reach the caller as it came,
 * with no refresh and no activity start.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.newsbox.stub.StubServer;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.features.login.LoginActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;
import com.velteria.pandora.repository.AuthRepository;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

/**
 * Token refresh where it fails (a refresh that works: AppComponentTest.expiredTokenIsRefreshedForTwoCallsAtOnce).
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();
    private AuthRepository auth;

    /**
     * Runs before each test in this order: sign in first, so there are tokens to expire, then
     * expire them, so the calls in the test bodies meet the expired one.
     */
    @Before
    public void signIn() throws Exception {
        MainScreens.signIn();
        auth = ApplicationController.getAppComponent().getAuthRepository();
        StubServer.get().expireAccessTokens();
    }

    @Test
    public void failedRefreshClearsTheSessionAndRestartsAtTheLauncher() {
        // Revoking the refresh tokens makes the refresh that follows the expired-token reply fail
        // as well.
        StubServer.get().revokeRefreshTokens();
        // blockingFirst waits for the first Resource the teams stream emits; only that one is
        // checked.
        Resource<?> teams = ApplicationController.getAppComponent().getWorkspaceRepository().getTeams().blockingFirst();

        assertEquals(Resource.Status.ERROR, teams.status);
        assertFalse(auth.getAuthInfo().isAvailable());
        // The shadow application gives the intent of the most recent activity started from it, or
        // null when none was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only this bit is tested, so other flags on the intent do not affect the result.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void authCallsAreNotRetried() throws Exception {
        // Kept to compare at the end: an unchanged refresh token is how the test sees that no
        // refresh replaced it.
        String refreshToken = auth.getAuthInfo().refresh_token;
        // On a Completable, RxJava's blockingGet returns the error it ended with, or null if it
        // completed; a completion here would make the cast value null and fail at error.code().
        HttpException error = (HttpException) auth.changePassword("secret123", "newpass99").ignoreElements().blockingGet();

        assertEquals(401, error.code());
        // The whole JSON body from the stub server is compared exactly, so any change in its
        // message text fails this line.
        assertEquals("{\"message\":\"توکن دسترسی نامعتبر یا منقضی است\"}", error.response().errorBody().string());
        assertEquals(refreshToken, auth.getAuthInfo().refresh_token);
        // Null means nothing was started, so the 401 did not send the app to the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
