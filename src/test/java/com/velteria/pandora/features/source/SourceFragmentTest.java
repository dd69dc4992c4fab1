/*
 * Opens a SourceFragment by clicking the avatar in the inbox list's first row, then checks its
 * paged mention list, star, row click, link button and block action against the stub server.
 * Before sign-in, nine copies of mention 1010 are added to the stub state with ids 1013 to 1021,
 * so source 1 has twelve mentions in inbox 21 and its list has a second page.
 */
package com.velteria.pandora.features.source;

import static com.velteria.pandora.features.mainActivity.MainScreens.content;
import static com.velteria.pandora.features.mainActivity.MainScreens.idle;
import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static com.velteria.pandora.features.mainActivity.MainScreens.startLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;
import com.velteria.pandora.features.mention.MentionFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A source's screen, opened from an inbox row's avatar, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SourceFragmentTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Before
    public void signIn() throws Exception {
        // Source 1 gets 12 mentions in inbox 21, so its list has a second page.
        for (long id = 1013; id <= 1021; id++) {
            // Gson's `deepCopy` makes each added mention a separate object, so setting its id
            // leaves 1010 unchanged.
            JsonObject mention = StubServer.get().find("mentions", 1010).deepCopy();
            mention.addProperty("id", id);
            StubServer.get().state().getAsJsonArray("mentions").add(mention);
        }
        MainScreens.signIn();
    }

    @Test
    public void sourceMentionsPagedStarredOpenedAndLinked() throws Exception {
        MainActivity activity = startLoaded(null);
        SourceFragment source = openFirstRowsSource(activity);
        assertEquals("ایسنا", source.mToolbarTitle.getText().toString());

        // The first page holds 10 rows; scrolling far past the end loads the next page, making 12.
        idleUntil(() -> source.adapter.getItemCount() == 10);
        source.mRecyclerView.scrollBy(0, 100_000);
        idleUntil(() -> source.adapter.getItemCount() == 12);
        // Every row, from both pages, belongs to source 1.
        for (int i = 0; i < 12; i++) assertEquals(1, source.adapter.getMention(i).content.source.id);

        // The last row is 1001 (saved): the star clears it.
        source.mRecyclerView.scrollToPosition(11);
        idleUntil(() -> source.mRecyclerView.findViewHolderForAdapterPosition(11) != null);
        source.mRecyclerView.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.mention_quick_action).performClick();
        // Waits for the adapter's own model to change before the server's stored flag is checked.
        idleUntil(() -> !source.adapter.getMention(11).isSaved);
        assertFalse(StubServer.get().find("mentions", 1001).get("saved").getAsBoolean());

        // A row click opens MentionFragment; back must return the same SourceFragment instance,
        // which is why `==` is used.
        source.mRecyclerView.findViewHolderForAdapterPosition(11).itemView.performClick();
        idleUntil(() -> content(activity) instanceof MentionFragment);
        activity.onBackPressed();
        idleUntil(() -> content(activity) == source);

        // The link button opens the source's site with an ACTION_VIEW intent.
        source.mLinkBtn.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.isna.ir", link.getDataString());
    }

    @Test
    public void blockingTheSourceAsksThenBlocksItInTheInbox() throws Exception {
        SourceFragment source = openFirstRowsSource(startLoaded(null));
        // The overflow button opens a PopupWindow; item 0 of its ListView is clicked with a null
        // view to start the block.
        source.mOverflowMenu.performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        listIn(popup.getContentView()).performItemClick(null, 0, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm dialog, source 1's id is expected in inbox 21's `blocked_sources`
        // condition.
        JsonArray blocked = StubServer.get().find("inboxes", 21).getAsJsonObject("rule")
                .getAsJsonObject("conditions").getAsJsonArray("blocked_sources");
        idleUntil(() -> blocked.contains(new JsonPrimitive(1)));
    }

    /**
     * Clicks the avatar in row 0, waiting first until that row's holder exists, and returns the
     * SourceFragment that opens.
     */
    private static SourceFragment openFirstRowsSource(MainActivity activity) throws InterruptedException {
        RecyclerView list = content(activity).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.source_image).performClick();
        idleUntil(() -> content(activity) instanceof SourceFragment);
        return (SourceFragment) content(activity);
    }

    /**
     * Depth-first search that returns the first ListView found under `view`, or null; a leaf that
     * is not a ViewGroup skips the loop and yields null.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
