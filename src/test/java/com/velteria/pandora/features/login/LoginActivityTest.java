/*
 * Checks where LoginActivity leads at start. Without a session, it shows the intro pager at page
 * 0, and its next button moves to page 1, whose list holds three items. With a session stored by
 * MainScreens.signIn, it finishes at once and starts MainActivity.
 */
package com.velteria.pandora.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher shows the intro pager, or skips to the main screen when a session is stored.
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
        // Running the main looper lets the page change take effect before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mPager.getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The sample list on page 1 holds exactly three items.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void startSkipsToMainWhenSessionStored() throws Exception {
        MainScreens.signIn();

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a session, the launcher finishes itself in setup, and the next started activity is
        // MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
