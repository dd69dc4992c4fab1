package com.velteria.pandora.components.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.newsbox.stub.StubServer;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;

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
        AtomicReference<Object> result = new AtomicReference<>();
        component.getAuthRepository().login("sara@newsbox.test", "secret123")
                .subscribeOn(Schedulers.io()).subscribe(() -> result.set("done"), result::set);
        long end = System.currentTimeMillis() + 20_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("done", result.get());
    }

    @Test
    public void teamsFillTheSharedAccessStore() {
        assertSame(component.getRepository(), component.getAuthRepository());
        assertSame(component.getDataStore(), component.getDataStore());
        assertFalse(component.teamAccessStore().hasAccessibility(CREATE_INBOX, 11));

        assertEquals(Resource.Status.SUCCESS, component.getDataStore().getTeams().blockingFirst().status);
        assertTrue(component.teamAccessStore().hasAccessibility(CREATE_INBOX, 11));
    }

    @Test
    public void expiredTokenIsRefreshed() {
        String expired = component.getAuthRepository().getAuthInfo().access_token;
        StubServer.get().expireAccessTokens();
        Resource<Collection<Inbox>> inboxes = component.getDataStore().getInboxes(11).blockingFirst();
        assertEquals(Resource.Status.SUCCESS, inboxes.status);
        assertTrue(inboxes.data.hasItems());
        assertNotEquals(expired, component.getAuthRepository().getAuthInfo().access_token);
    }
}
