package com.velteria.pandora.features.mainActivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.newsbox.app.R;
import com.velteria.pandora.components.application.ApplicationController;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What the main-screen tests share: a stored session, starting MainActivity, waiting, reading and clicking texts. */
public final class MainScreens {
    private MainScreens() {
    }

    /** Rx work running now (an HTTP call on io, say), so that idle() can wait for its answer. */
    private static final AtomicInteger running = new AtomicInteger();
    /**
     * A task counts only while it runs. A task queued on a scheduler but not yet started is not
     * counted.
     */
    private static final Function<Runnable, Runnable> tracked = run -> () -> {
        running.incrementAndGet();
        try {
            run.run();
        } finally {
            running.decrementAndGet();
        }
    };

    private static void track() {
        // Installed once, compared by identity. Any other schedule handler in place is replaced.
        if (RxJavaPlugins.getScheduleHandler() != tracked) RxJavaPlugins.setScheduleHandler(tracked);
    }

    /** Signs in through the app's repository, as the login screen does, so a session is stored. */
    public static void signIn() throws InterruptedException {
        // This runs before the login, so the login's Rx work is counted by idle().
        track();
        await(ApplicationController.getAppComponent().getAuthRepository().login("sara@newsbox.test", "secret123"));
    }

    public static void await(Completable completable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // Success stores "done" and failure stores the Throwable, so either one ends the wait
        // below. subscribeOn io sends the work through the tracked handler.
        completable.subscribeOn(Schedulers.io()).subscribe(() -> result.set("done"), result::set);
        idleUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
    }

    public static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Starts MainActivity and waits until the drawer has opened an inbox (or the empty-team screen). */
    public static MainActivity startLoaded(Intent intent) throws InterruptedException {
        MainActivity activity = start(intent);
        // Null until the drawer has placed an inbox or the empty-team screen.
        idleUntil(() -> content(activity) != null);
        return activity;
    }

    public static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Runs the main looper (and its clock, for animations) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline of 20 s. Each round moves the looper's clock 100 ms but sleeps
        // only 10 ms, so the looper can run up to about 200 s ahead of real time.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets io threads post their answers to the looper.
            Thread.sleep(10);
        }
    }

    /** Runs the main looper half a second on, then until no Rx work runs and nothing is due on the looper. */
    public static void idle() {
        track();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(500));
        long end = System.currentTimeMillis() + 20_000;
        // Unlike idleUntil, reaching the deadline just returns. The caller's next assertion then
        // fails.
        while ((running.get() > 0 || !looper.isIdle()) && System.currentTimeMillis() < end) {
            LockSupport.parkNanos(10_000_000);
            // Runs only what is already due. The clock does not move here.
            looper.idle();
        }
    }

    /** The texts of the shown TextViews under the view (shown or not, like a closed drawer), in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // The root's own visibility is not checked, so a closed drawer still lists its items.
        // Hidden descendants are skipped.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Clicks the row (the direct child of the list; an item of a ListView) or view that shows the text. */
    public static void click(View root, String text) {
        View found = null;
        // The first match in depth-first order wins.
        for (int i = 0; found == null && i < ((ViewGroup) root).getChildCount(); i++)
            found = find(((ViewGroup) root).getChildAt(i), text);
        if (found == null) throw new AssertionError("no view shows " + text + " in " + texts(root));
        View target = found;
        // Stops at the first clickable ancestor, or at a list row, whose click the list
        // dispatches.
        while (target != null && !target.isClickable() && !(target.getParent() instanceof AdapterView))
            target = (View) target.getParent();
        if (target == null) throw new AssertionError("nothing clickable around " + text);
        if (target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            // Gives the list's item-click listener the row's position. The id is always 0.
            list.performItemClick(target, list.getPositionForView(target), 0);
        } else target.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is exact, whitespace included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
