/*
 * Drives ManageInboxActivity end to end in Robolectric against the stub server. `open` reaches an
 * InboxFragment through a deep link in MainActivity, takes its team and either its inbox or a
 * blank one, and builds the editor from `ManageInboxActivity.newIntent`. The keyword page is a
 * RecyclerView whose last cell is the add cell. The helpers scroll a position into view and wait
 * for its holder before touching it, because holders exist only for rows that have been laid out.
 * The first test edits keywords, then media and name, then checks both the link back into
 * MainActivity and the inbox stored on the stub; the second covers the keyword quota and the
 * blank-keyword check.
 */
package com.velteria.pandora.features.manageInbox.activity;

import static com.velteria.pandora.features.mainActivity.MainScreens.content;
import static com.velteria.pandora.features.mainActivity.MainScreens.idle;
import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static com.velteria.pandora.features.mainActivity.MainScreens.startLoaded;
import static com.velteria.pandora.features.mainActivity.MainScreens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.inbox.InboxFragment;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;
import com.velteria.pandora.features.manageInbox.keyword.KeywordViewHolder;
import com.velteria.pandora.features.manageInbox.media.MediaFragment;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The inbox editor: keywords, then media and name, then the save and the link back into MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ManageInboxActivityTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each test starts from `MainScreens.signIn()`.
        MainScreens.signIn();
    }

    @Test
    public void editKeywordsThenMediaAndNameThenSaveLinksBackToTheInbox() throws Exception {
        // Team 11 with its existing inbox 21, so the editor starts from that inbox's stored
        // keywords.
        ManageInboxActivity activity = open(11, 21, false);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Four items are three keywords plus the trailing add cell, which `handles` leaves out.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(asList("بورس", "دلار", "تورم"), handles(list));

        // The keyword at position 2 leaves the list only after the confirm dialog's positive
        // button is clicked and the looper idles.
        holder(list, 2).itemView.findViewById(R.id.keyword_delete_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(asList("بورس", "دلار"), handles(list));

        click(list, list.getAdapter().getItemCount() - 1);          // the add cell
        // The new keyword appears at position 0, ahead of the existing ones, which is also the
        // order the saved patterns keep below.
        KeywordViewHolder added = holder(list, 0);
        added.itemView.<EditText>findViewById(R.id.inbox_keyword_main_et).setText("طلا");
        added.itemView.<EditText>findViewById(R.id.inbox_keyword_included_et).setText("قیمت");
        // The included phrase shows in the holder's included list only after its own add button is
        // clicked and the looper idles.
        added.itemView.findViewById(R.id.inbox_keyword_included_add).performClick();
        idle();
        assertEquals(asList("قیمت"), texts(added.itemView.findViewById(R.id.inbox_keyword_included)));

        // With valid keywords, the first save moves to MediaFragment instead of finishing; the
        // second step uses the same button id.
        activity.findViewById(R.id.inbox_save_btn).performClick();
        idleUntil(() -> fragment(activity) instanceof MediaFragment);
        ViewGroup media = activity.findViewById(R.id.inbox_media);
        idleUntil(() -> media.getChildCount() == 3);
        // The first two media start selected; clicking child 1 leaves only the first, so the
        // stored media condition holds a single id.
        assertEquals(asList(true, true, false), selected(media));
        media.getChildAt(1).performClick();                         // deselect "شبکه اجتماعی"

        activity.<EditText>findViewById(R.id.inbox_name).setText("اقتصاد و طلا");
        activity.findViewById(R.id.inbox_save_btn).performClick();
        // The second save stores the inbox and finishes the activity; the started intent is read
        // only after `isFinishing` turns true.
        idleUntil(activity::isFinishing);

        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("newsbox://app/team/11/inbox/21", link.getDataString());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, link.getFlags());
        // Reads inbox 21 as the stub server now holds it, after the save.
        JsonObject saved = StubServer.get().find("inboxes", 21);
        assertEquals("اقتصاد و طلا", saved.get("name").getAsString());
        JsonObject conditions = saved.getAsJsonObject("rule").getAsJsonObject("conditions");
        assertEquals("[1]", conditions.get("media").toString());
        List<String> patterns = new ArrayList<>();
        // Collects each pattern's main phrase text, in stored order.
        conditions.getAsJsonArray("patterns").forEach(p -> patterns.add(
                p.getAsJsonObject().getAsJsonObject("main_phrase").get("phrase_text").getAsString()));
        // The added keyword comes first, then the two that remain; the deleted one is gone.
        assertEquals(asList("طلا", "بورس", "دلار"), patterns);
    }

    @Test
    public void quotaAndBlankKeywordsAreRefused() throws Exception {
        // Team 12 with a fresh `Inbox()`, so the editor runs in create mode.
        ManageInboxActivity activity = open(12, 31, true);           // a new inbox; the plan has one keyword left
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);      // the first blank keyword takes it

        // Position 1 is the add cell; with the quota spent, clicking it shows the quota toast and
        // the count stays at 2.
        click(list, 1);
        assertEquals("سهمیه کلمات کلیدی تیم شما به پایان رسیده است", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
        // Saving while the only keyword's main field is blank shows the blank-keyword toast and
        // keeps the keyword page.
        activity.findViewById(R.id.inbox_save_btn).performClick();
        idle();
        assertEquals("کلمه کلیدی اصلی نباید خالی باشد", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment(activity) instanceof MediaFragment);

        // Deleting the only keyword, after confirming, leaves just the add cell, so the count
        // drops to 1.
        holder(list, 0).itemView.findViewById(R.id.keyword_delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        click(list, 0);                                               // the deleted keyword gave its unit back
        // Once the main field is filled, the same save goes through to MediaFragment.
        holder(list, 0).itemView.<EditText>findViewById(R.id.inbox_keyword_main_et).setText("برند");
        activity.findViewById(R.id.inbox_save_btn).performClick();
        idleUntil(() -> fragment(activity) instanceof MediaFragment);
    }

    /**
     * Opens the inbox through MainActivity's deep link so the editor gets the Team and Inbox
     * objects InboxFragment holds, read by reflection from its fields `team` and `inbox`. With
     * `newInbox` set, a blank Inbox replaces the loaded one. `setup()` takes the activity through
     * create, start and resume, and `idle()` then lets its first loads finish.
     */
    private static ManageInboxActivity open(long teamId, long inboxId, boolean newInbox) throws Exception {
        MainActivity main = startLoaded(new Intent(Intent.ACTION_VIEW, Uri.parse("newsbox://app/team/" + teamId + "/inbox/" + inboxId)));
        idleUntil(() -> content(main) instanceof InboxFragment);
        Team team = ReflectionHelpers.getField(content(main), "team");
        Inbox inbox = newInbox ? new Inbox() : ReflectionHelpers.getField(content(main), "inbox");
        ManageInboxActivity activity = Robolectric.buildActivity(ManageInboxActivity.class,
                ManageInboxActivity.newIntent(main, team, inbox)).setup().get();
        idle();
        return activity;
    }

    /**
     * The fragment in frame_container is the editor's current page: the keyword page or
     * MediaFragment.
     */
    private static Fragment fragment(ManageInboxActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Scrolls first because RecyclerView only makes holders for rows in view, then waits until
     * layout has produced this one. The cast fails on the add cell, so this is only for keyword
     * rows.
     */
    private static KeywordViewHolder holder(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (KeywordViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Same scroll and wait as `holder`, but clicks the row itself and idles so the click's toast
     * or new row is in place on return.
     */
    private static void click(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Stops one short of the item count to skip the add cell, scrolling each row into view in
     * turn; for example, a count of 4 reads positions 0 to 2.
     */
    private static List<String> handles(RecyclerView list) throws InterruptedException {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++)
            out.add(holder(list, i).itemView.<TextView>findViewById(R.id.keyword_handle).getText().toString());
        return out;
    }

    /**
     * Selection state of each child, in child order.
     */
    private static List<Boolean> selected(ViewGroup group) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(group.getChildAt(i).isSelected());
        return out;
    }
}
