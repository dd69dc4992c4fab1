/*
 * Runs against the Application's own component after signing in. One test shows that loading teams
 * is what fills the shared access store. The other shows that two calls hitting an expired token
 * at the same time both succeed after a refresh and leave a new token stored.
 */
package com.velteria.pandora.components.application;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.mainActivity.MainScreens;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app component as the Application builds it, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {
    private static final String CREATE_INBOX = "/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes|POST";

    @Rule public StubServer.Rule server = new StubServer.Rule();
    private AppComponent component;

    @Before
    public void logIn() throws InterruptedException {
        component = ApplicationController.getAppComponent();
        MainScreens.signIn();
    }

    @Test
    public void teamsFillTheSharedAccessStore() {
        // Before teams are fetched, team 11 has no stored access.
        assertFalse(component.teamAccessStore().hasAccessibility(CREATE_INBOX, 11));

        // blockingFirst waits for the first emission, which for getTeams is already the successful
        // result.
        assertEquals(Resource.Status.SUCCESS, component.getWorkspaceRepository().getTeams().blockingFirst().status);
        assertTrue(component.teamAccessStore().hasAccessibility(CREATE_INBOX, 11));
    }

    @Test
    public void expiredTokenIsRefreshedForTwoCallsAtOnce() {
        // The current token is kept so the test can later prove it was replaced.
        String expired = component.getAuthRepository().getAuthInfo().access_token;
        StubServer.get().expireAccessTokens();
        // Both get 401 and refresh, as opening an inbox (status and filters) does.
        List<Resource.Status> answers = Observable.<Resource<?>>merge(
                component.getWorkspaceRepository().getInboxes(11).take(1).subscribeOn(Schedulers.io()),
                component.getWorkspaceRepository().getTeams().take(1).subscribeOn(Schedulers.io()))
                .map(resource -> resource.status).toList().blockingGet();
        // Both calls ran concurrently on io threads. Both statuses must be SUCCESS, so the order
        // in which they arrive doesn't matter.
        assertEquals(asList(Resource.Status.SUCCESS, Resource.Status.SUCCESS), answers);
        assertTrue(component.getAuthRepository().getAuthInfo().isAvailable());
        // The token changed, so a refresh took place.
        assertNotEquals(expired, component.getAuthRepository().getAuthInfo().access_token);
    }
}
