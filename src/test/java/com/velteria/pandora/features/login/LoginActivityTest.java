package com.velteria.pandora.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.features.mainActivity.MainActivity;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1, the start: the launcher shows the intro pager, or skips to the main screen when a session is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Test
    public void startShowsEntryPageThenSampleFeed() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(0, activity.mPager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.next_btn).isShown());

        activity.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mPager.getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void startSkipsToMainWhenSessionStored() throws Exception {
        await(ApplicationController.getAppComponent().getRepository().login("sara@newsbox.test", "secret123"));

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the main looper until the condition holds; background work posts its results there. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void await(Completable completable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        completable.subscribeOn(Schedulers.io()).subscribe(() -> result.set("done"), result::set);
        idleUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
    }
}
