/*
 * Drives the quick-create inbox dialog that MainActivity opens for a team, with the stub server
 * rule supplying the data and a sign-in before every test. open enters a team's inbox through a
 * deep link, waits for the InboxFragment, then calls openCreateInbox with that fragment's team and
 * looks the dialog up by its tag. add types a keyword, presses the add button and idles, so the
 * chip row is updated before the next check. Tests then assert on the chips, on what the stub
 * server stored, on the editor intent and on the toasts that the team's keyword quota gives.
 */
package com.velteria.pandora.features.createInbox;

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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonObject;
import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.inbox.InboxFragment;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;
import com.velteria.pandora.features.manageInbox.activity.ManageInboxActivity;
import com.velteria.pandora.pojo.Inbox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The quick-create dialog as MainActivity opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CreateInboxTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Before
    public void signIn() throws Exception {
        MainScreens.signIn();
    }

    @Test
    public void chipsThenSaveCreatesTheInboxAndOpensIt() throws Exception {
        // Team 11's inbox 21 is only the starting screen; the dialog creates a new inbox.
        CreateInboxFragment dialog = open(11, 21);
        add(dialog, "طلا");
        dialog.mKeywordEt.setText("سکه");
        dialog.mKeywordEt.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        add(dialog, "طلا");
        // Chips show newest first and a repeated keyword is dropped: طلا, then سکه through
        // IME_ACTION_NEXT, then طلا again gives [سکه, طلا], not a third chip and not طلا moved to
        // the front.
        assertEquals(asList("سکه", "طلا"), texts(dialog.mKeywordBox));

        dialog.mKeywordEt.setText("نفت");
        // نفت is typed but never added as a chip, yet it is saved too.
        dialog.mSaveBtn.performClick();
        // Taken right after the click, while the dialog is still attached; once it is dismissed,
        // getActivity() would return null.
        MainActivity activity = (MainActivity) dialog.getActivity();
        // The new inbox is named طلا, the first keyword added, although its chip is shown last.
        idleUntil(() -> content(activity) instanceof InboxFragment
                && "طلا".equals(ReflectionHelpers.<Inbox>getField(content(activity), "inbox").name));
        JsonObject saved = StubServer.get().find("inboxes", ReflectionHelpers.<Inbox>getField(content(activity), "inbox").id);
        // Three patterns: the two chips plus the uncommitted text نفت.
        assertEquals(3, saved.getAsJsonObject("rule").getAsJsonObject("conditions").getAsJsonArray("patterns").size());
        assertFalse(dialog.isAdded());
        idleUntil(() -> texts(activity.findViewById(R.id.drawer_frame)).contains("طلا"));
    }

    @Test
    public void advancedOpensTheEditorWithTheUnsavedInbox() throws Exception {
        CreateInboxFragment dialog = open(11, 21);
        add(dialog, "طلا");
        add(dialog, "سکه");
        add(dialog, "نقره");
        dialog.mAdvanceSettingBtn.performClick();
        Intent next = shadowOf(dialog.getActivity()).getNextStartedActivity();
        assertEquals(ManageInboxActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries an inbox with id 0, as nothing has been stored on the server yet.
        assertEquals(0, next.<Inbox>getParcelableExtra("EXTRA_INBOX").id);

        // Deleting the last keyword of the editor removes that one, not another one made in the same loop.
        ManageInboxActivity editor = Robolectric.buildActivity(ManageInboxActivity.class, next).setup().get();
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        // The editor lists keywords in the order they were added, unlike the chips, followed by
        // the add-keyword row.
        assertEquals(asList("طلا", "سکه", "نقره", editor.getString(R.string.manage_add_keyword)), texts(list));
        // Position 2 is نقره, the last keyword; its delete asks for confirmation first.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.keyword_delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(asList("طلا", "سکه", editor.getString(R.string.manage_add_keyword)), texts(list));
    }

    @Test
    public void theTeamsKeywordQuotaLimitsTheChips() throws Exception {
        CreateInboxFragment dialog = open(12, 31);   // plan 2: one keyword left
        add(dialog, "الف");
        add(dialog, "ب");
        assertEquals("سهمیه کلمات کلیدی تیم شما به پایان رسیده است", ShadowToast.getTextOfLatestToast());
        // The second add is refused, so only the first chip stays.
        assertEquals(asList("الف"), texts(dialog.mKeywordBox));

        dialog.mKeywordBox.getChildAt(0).performClick();   // removing a chip gives its unit back
        add(dialog, "ب");
        assertEquals(asList("ب"), texts(dialog.mKeywordBox));

        dialog.mKeywordBox.getChildAt(0).performClick();
        // With the only chip removed, save gives a toast.
        dialog.mSaveBtn.performClick();
        idle();
        assertEquals("حداقل یک کلمه کلیدی باید موجود باشد", ShadowToast.getTextOfLatestToast());
    }

    private static CreateInboxFragment open(long teamId, long inboxId) throws Exception {
        MainActivity activity = startLoaded(new Intent(Intent.ACTION_VIEW, Uri.parse("newsbox://app/team/" + teamId + "/inbox/" + inboxId)));
        idleUntil(() -> content(activity) instanceof InboxFragment);
        activity.openCreateInbox(ReflectionHelpers.getField(content(activity), "team"));
        idle();
        return (CreateInboxFragment) activity.getSupportFragmentManager().findFragmentByTag(CreateInboxFragment.class.getCanonicalName());
    }

    /**
     * Each call idles after the click, so the chip row and any toast are in place before the
     * caller asserts.
     */
    private static void add(CreateInboxFragment dialog, String keyword) {
        dialog.mKeywordEt.setText(keyword);
        dialog.mAddBtn.performClick();
        idle();
    }
}
