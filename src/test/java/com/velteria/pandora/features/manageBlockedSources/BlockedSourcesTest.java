/*
 * Tests the blocked-sources screen of inbox 21 against the stub server. Before each test, it signs
 * in and adds source 4 to the inbox's blocked list, beside source 5, so two chips appear. open()
 * follows a link to the inbox and calls navigateToBlockedSources with the inbox fragment's private
 * team and inbox fields. It then waits for both chips. Tapping the second chip unblocks source 4
 * on the server and drops its chip. When the server no longer has that source blocked, the failure
 * shows a toast and the two chips stay, each shown once.
 */
package com.velteria.pandora.features.manageBlockedSources;

import static com.velteria.pandora.features.mainActivity.MainScreens.content;
import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static com.velteria.pandora.features.mainActivity.MainScreens.startLoaded;
import static com.velteria.pandora.features.mainActivity.MainScreens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.inbox.InboxFragment;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The blocked sources of inbox 21 (source 5, and source 4 added here) as closable chips; unblocking. */
@RunWith(RobolectricTestRunner.class)
public class BlockedSourcesTest {
    /**
     * Stub server whose inbox 21 rule holds the blocked list that blocked() reads and edits.
     */
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Before
    public void signIn() throws Exception {
        MainScreens.signIn();
        // The stub state is changed before the activity starts, so the screen loads both blocked
        // sources.
        blocked().add(4);
    }

    @Test
    public void tappingAChipUnblocksTheSource() throws Exception {
        BlockedSourcesFragment fragment = open();
        // The chips appear in the order of the blocked list, source 5 first, then source 4.
        assertEquals(asList("وبلاگ تحلیلگر", "کانال بازار"), texts(fragment.mContainer));

        // Child 1 is the chip of source 4.
        fragment.mContainer.getChildAt(1).performClick();
        idleUntil(() -> blocked().size() == 1);
        // Only source 5 is left; JsonArray prints itself as "[5]".
        assertEquals("[5]", blocked().toString());
        // The unblocked source's chip is removed from the screen.
        assertEquals(asList("وبلاگ تحلیلگر"), texts(fragment.mContainer));
    }

    @Test
    public void aFailedUnblockShowsEachSourceOnce() throws Exception {
        BlockedSourcesFragment fragment = open();
        blocked().remove(new JsonPrimitive(4));   // unblocked elsewhere: the server answers 404

        // The chip still shows source 4, but the server no longer has it in the list.
        fragment.mContainer.getChildAt(1).performClick();
        // After the failure and its toast, the chips match the original two exactly, with no chip
        // repeated.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && texts(fragment.mContainer).equals(asList("وبلاگ تحلیلگر", "کانال بازار")));
    }

    private static JsonArray blocked() {
        // Returns the live array inside the stub state, so adding or removing entries changes what
        // the server answers.
        return StubServer.get().find("inboxes", 21).getAsJsonObject("rule").getAsJsonObject("conditions")
                .getAsJsonArray("blocked_sources");
    }

    private static BlockedSourcesFragment open() throws Exception {
        // The link opens team 11's inbox 21 directly.
        MainActivity activity = startLoaded(new Intent(Intent.ACTION_VIEW, Uri.parse("newsbox://app/team/11/inbox/21")));
        idleUntil(() -> content(activity) instanceof InboxFragment);
        // The inbox fragment keeps its team and inbox in private fields, which ReflectionHelpers
        // reads.
        activity.navigateToBlockedSources(ReflectionHelpers.getField(content(activity), "team"), ReflectionHelpers.getField(content(activity), "inbox"));
        // The screen is ready only once both chips are added; before that, the counts in the tests
        // would not hold.
        idleUntil(() -> content(activity) instanceof BlockedSourcesFragment
                && ((BlockedSourcesFragment) content(activity)).mContainer.getChildCount() == 2);
        return (BlockedSourcesFragment) content(activity);
    }
}
