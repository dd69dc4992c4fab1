/*
 * Builds ApiService as the module wires it: a header interceptor on an OkHttp client, and Retrofit
 * with the module's Gson aimed at a MockWebServer. It then checks the requests sent and how
 * replies map through ResourceTransformers into Resource values. Replies are queued up front; each
 * call takes the next one, and `takeRequest` returns requests in the order they were sent.
 */
package com.velteria.pandora.repository.DataStore.RemoteDataStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;
import com.velteria.pandora.util.ResourceTransformers;

import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's Retrofit set-up (gson, headers, transformer) against real HTTP replies.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataStoreModuleTest {
    private final MockWebServer server = new MockWebServer();
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server.start();
        RemoteDataStoreModule module = new RemoteDataStoreModule();
        // The `"1"` given to the interceptor is what comes back as the Accept-Version header.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(module.provideHeaderInterceptor(null, "1")).build();
        // The base URL ends in `/api/v1/`, so the service's relative paths resolve under it.
        api = module.provideApiService(module.provideRetrofit(server.url("/api/v1/").toString(), client, module.provideGson()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Resource<User> getUser() {
        // `blockingFirst` waits for the first Resource the transformer emits for one request.
        return api.getCurrentUser("Bearer t").compose(ResourceTransformers.<User>resourceTransformer()).blockingFirst();
    }

    @Test
    public void repliesBecomeResources() throws Exception {
        // Three replies, taken in order by the three `getUser` calls below.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"id\":7,\"name\":\"سارا\",\"domain\":{\"id\":3}},\"message\":\"ok\"}"));
        server.enqueue(new MockResponse().setResponseCode(422).setBody("{\"message\":\"کاربر یافت نشد\"}"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("<html>"));

        Resource<User> user = getUser();
        // A 200 reply gives SUCCESS with the top-level message and the nested `domain` parsed.
        assertEquals(Resource.Status.SUCCESS, user.status);
        assertEquals("ok", user.message);
        assertEquals(3, user.data.domain.id);
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/v1/self", request.getPath());
        assertEquals("Bearer t", request.getHeader("Authorization"));
        assertEquals("1", request.getHeader("Accept-Version"));
        assertEquals("fa", request.getHeader("Accept-Language"));

        // A 422 with a JSON body gives ERROR with the body's message and null data.
        Resource<User> error = getUser();
        assertEquals(Resource.Status.ERROR, error.status);
        assertEquals("کاربر یافت نشد", error.message);
        assertNull(error.data);
        // A 500 with a non-JSON body falls back to the generic "Server Error" message.
        assertEquals("Server Error", getUser().message);
    }

    @Test
    public void filterConditionsGoOutAsQueryAndIds() throws Exception {
        // These bodies only have to parse; the checks are on the requests.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"list\":[]}}"));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"id\":9}}"));
        // A saved-inbox filter sends `marked_as_saved=true`, while the read flag and labels it
        // leaves unset send no parameter.
        Filter filter = Filter.savedInbox();
        filter.conditions.terms = Arrays.asList("بورس", "دلار");
        filter.conditions.sources = Arrays.asList(new Source(3), new Source(7));
        filter.conditions.datetime_start = "2024-05-01T00:00:00";

        // The null `min_id` is left out of the URL, and 99 goes out as `max_id`.
        api.getMentions("Bearer t", 3, 7, 11, 21, filter.conditions.toQueryMap(), "id:desc", 20, null, 99L).blockingFirst();
        HttpUrl url = server.takeRequest().getRequestUrl();
        // List conditions are joined with commas, and sources are sent as their ids.
        assertEquals("بورس,دلار", url.queryParameter("terms"));
        assertEquals("3,7", url.queryParameter("sources"));
        assertEquals("2024-05-01T00:00:00", url.queryParameter("datetime_start"));
        assertEquals("true", url.queryParameter("marked_as_saved"));
        assertNull(url.queryParameter("marked_as_read"));
        assertNull(url.queryParameter("labels"));
        assertNull(url.queryParameter("min_id"));
        assertEquals("99", url.queryParameter("max_id"));
        assertEquals("/api/v1/domains/3/users/7/teams/11/inboxes/21/mentions", url.encodedPath());

        api.createFilter("Bearer t", 3, 7, 11, 21, filter).blockingFirst();
        // `createFilter` sends the filter as a JSON body in which sources become their ids.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"sources\":[3,7]"));
    }
}
