/*
 * Exercises the filter editor that an inbox's filter button opens: searching applies terms and
 * sources to the inbox list without storing a filter, saving asks for a name and then creates or
 * updates one, deleting asks for confirmation, a team role without PUT or DELETE gets dimmed
 * buttons and a denial toast, and the Persian date pickers narrow the list. open stores the
 * started MainActivity in a field that backToInbox reads, so every test calls open first. Results
 * are checked in the stub server's collections and in the inbox's tab titles and mention ids,
 * which the helpers collect.
 */
package com.velteria.pandora.features.filterDetail;

import static com.velteria.pandora.features.mainActivity.MainScreens.content;
import static com.velteria.pandora.features.mainActivity.MainScreens.idle;
import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static com.velteria.pandora.features.mainActivity.MainScreens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.inbox.InboxFragment;
import com.velteria.pandora.features.inbox.MentionAdapter;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The filter editor opened from the inbox's filter button, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FilterDetailFragmentTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();
    /**
     * Set by open and read by backToInbox and the assertions; null until open runs.
     */
    private MainActivity activity;

    @Before
    public void signIn() throws Exception {
        MainScreens.signIn();
    }

    @Test
    public void searchAppliesTheFilterWithoutSavingIt() throws Exception {
        // With no link, on the همه tab of whichever inbox MainActivity starts on.
        FilterDetailFragment f = open(null, "همه");
        f.mTermEt.setText("تورم");
        f.mAddTerm.performClick();
        f.mSourcesEt.setText("ایس");
        // Two waits: first for the single suggestion matching the three typed letters, then for
        // its row to be laid out so that it can be clicked.
        idleUntil(() -> f.mSourcesSuggestion.getAdapter().getItemCount() == 1);
        idleUntil(() -> f.mSourcesSuggestion.findViewHolderForAdapterPosition(0) != null);
        f.mSourcesSuggestion.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, f.mSourcesContainer.getChildCount());
        // Counted before searching, so the check after it shows that search stored no filter.
        int filters = StubServer.get().all("filters").size();

        f.mSearchBtn.performClick();
        View inbox = backToInbox();
        // تورم from ایسنا only
        idleUntil(() -> mentionIds(inbox).equals(asList(1005L)));
        assertEquals(filters, StubServer.get().all("filters").size());
    }

    @Test
    public void saveCreatesANewFilterAfterTheNameIsGiven() throws Exception {
        FilterDetailFragment f = open(null, "همه");
        f.mTermEt.setText("دلار");
        f.mAddTerm.performClick();
        f.mSaveBtn.performClick();
        idle();
        // The first save only shows the name panel, asking for a name.
        assertEquals(View.VISIBLE, f.mNameContainer.getVisibility());
        // Back first closes the name panel.
        f.getActivity().onBackPressed();
        idle();
        // Back hid the panel and left the editor in place rather than returning to the inbox.
        assertTrue(content(activity) == f);
        // Hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, f.mNameContainer.getVisibility());

        f.mSaveBtn.performClick();
        idle();
        f.mFilterName.setText("دلار");
        f.mSaveNameBtn.performClick();
        View inbox = backToInbox();
        idleUntil(() -> tabs(inbox).contains("دلار"));
        // The new filter is taken as the last entry of the server's filters array.
        JsonObject saved = StubServer.get().all("filters").get(StubServer.get().all("filters").size() - 1);
        assertEquals("دلار", saved.get("name").getAsString());
        // 21 is the inbox opened without a link, the same one InboxFragmentTest expects when it
        // opens with no link.
        assertEquals(21, saved.get("inbox_id").getAsLong());
        // Terms are stored as a JSON array holding just the one added term.
        assertEquals("[\"دلار\"]", saved.getAsJsonObject("conditions").get("terms").toString());
        idleUntil(() -> mentionIds(inbox).equals(asList(1011L, 1006L, 1002L)));
    }

    @Test
    public void saveUpdatesAnExistingFilter() throws Exception {
        FilterDetailFragment f = open(null, "بورس");
        f.mNotTermEt.setText("تورم");
        f.mAddNotTerm.performClick();
        f.mSaveBtn.performClick();
        idle();
        // When editing filter بورس, the name box already holds its name, so confirming without
        // typing updates filter 102.
        assertEquals("بورس", f.mFilterName.getText().toString());
        f.mSaveNameBtn.performClick();
        View inbox = backToInbox();
        JsonObject conditions = StubServer.get().find("filters", 102).getAsJsonObject("conditions");
        assertEquals("[\"تورم\"]", conditions.get("not_terms").toString());
        // Sources that were not touched keep their stored ids 1 and 2.
        assertEquals("[1,2]", conditions.get("sources").toString());
        // بورس from ایسنا/ایرنا without تورم
        idleUntil(() -> mentionIds(inbox).equals(asList(1010L, 1001L)));
    }

    @Test
    public void deleteRemovesTheFilterAfterConfirming() throws Exception {
        FilterDetailFragment f = open(null, "بورس");
        f.mDeleteBtn.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the confirmation dialog performs the delete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View inbox = backToInbox();
        assertNull(StubServer.get().find("filters", 102));
        idleUntil(() -> !tabs(inbox).contains("بورس"));
    }

    @Test
    public void saveAndDeleteNeedTheTeamsPermissions() throws Exception {
        // Team 12's role has no filter DELETE; drop its filter PUT too.
        StubServer.get().find("roles", 2).getAsJsonArray("accessibilities").forEach(k -> {
            // Each PUT entry is renamed to HEAD rather than removed, so the array keeps its size
            // while no PUT grant remains.
            if (k.getAsJsonObject().get("method").getAsString().equals("PUT"))
                k.getAsJsonObject().addProperty("method", "HEAD");
        });
        // Filter 106's name is read from the server, so the tab is found whatever that name is.
        FilterDetailFragment f = open("newsbox://app/team/12/inbox/31", StubServer.get().find("filters", 106).get("name").getAsString());
        String denied = f.getString(R.string.error_access_denied);

        // A delta of 0 demands exactly half alpha, the dimmed look of a denied action.
        assertEquals(.5f, f.mSaveBtn.getAlpha(), 0f);
        f.mSaveBtn.performClick();
        idle();
        assertEquals(denied, ShadowToast.getTextOfLatestToast());
        // The name panel stays hidden, so a denied save goes no further.
        assertEquals(View.INVISIBLE, f.mNameContainer.getVisibility());

        // Clears the save's toast, so the next check sees only what delete shows.
        ShadowToast.reset();
        assertEquals(.5f, f.mDeleteBtn.getAlpha(), 0f);
        f.mDeleteBtn.performClick();
        idle();
        assertEquals(denied, ShadowToast.getTextOfLatestToast());
        // No confirmation dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(StubServer.get().find("filters", 106));
    }

    /** A Persian phone: in a sandbox of its own (native graphics), so the app's classes are first loaded under "fa". */
    @Test
    @Config(qualifiers = "fa")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedDatesLimitTheList() throws Exception {
        FilterDetailFragment f = open(null, "همه");
        pick(f, f.mStartDatePicker, "start_date_filter", 13);
        pick(f, f.mEndDatePicker, "end_date_filter", 15);
        // The end button shows the picked date as year/month/day.
        assertTrue(texts(f.mEndDatePicker).contains("1403/02/15"));

        f.mSearchBtn.performClick();
        View inbox = backToInbox();
        // 13 to 15 Ordibehesht 1403 is 2 to 4 May 2024: 1003 (3 May) is in it, 1001 and 1012 are not.
        idleUntil(() -> mentionIds(inbox).contains(1003L));
        assertFalse(mentionIds(inbox).contains(1001L) || mentionIds(inbox).contains(1012L));
    }

    /** Opens the date picker, picks the day of Ordibehesht 1403 and confirms. */
    private static void pick(FilterDetailFragment f, View button, String tag, int day) {
        button.performClick();
        idle();
        // After idling, the picker dialog fragment is found under the tag the editor gave it.
        DialogFragment picker = (DialogFragment) f.getFragmentManager().findFragmentByTag(tag);
        // Wheels come out in layout order, which this helper takes as year, month, day.
        List<NumberPicker> wheels = wheels(picker.getDialog().getWindow().getDecorView(), new ArrayList<>());
        wheels.get(0).setValue(1403);
        wheels.get(1).setValue(2);
        wheels.get(2).setValue(day);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Starts MainActivity (on the link's inbox, or the first one), selects the tab and taps the filter button. */
    private FilterDetailFragment open(String link, String tab) throws InterruptedException {
        activity = MainScreens.startLoaded(link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Waits for the tab as well, because indexOf below would give -1, and getTabAt(-1) null,
        // if the tabs were not loaded yet.
        idleUntil(() -> content(activity) instanceof InboxFragment && tabs(content(activity).getView()).contains(tab));
        View inbox = content(activity).getView();
        TabLayout tabs = inbox.findViewById(R.id.tab_layout);
        tabs.getTabAt(tabs(inbox).indexOf(tab)).select();
        idle();
        inbox.findViewById(R.id.filter_btn).performClick();
        idleUntil(() -> content(activity) instanceof FilterDetailFragment);
        FilterDetailFragment fragment = (FilterDetailFragment) content(activity);
        // Waiting for the labels container to fill keeps tests from acting on the editor before it
        // has drawn its labels.
        idleUntil(() -> fragment.mLabelsContainer.getChildCount() > 0);
        return fragment;
    }

    private View backToInbox() throws InterruptedException {
        idleUntil(() -> content(activity) instanceof InboxFragment);
        return content(activity).getView();
    }

    /**
     * String.valueOf turns a missing tab title into "null" instead of throwing.
     */
    private static List<String> tabs(View inbox) {
        TabLayout tabs = inbox.findViewById(R.id.tab_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    /**
     * An absent adapter gives an empty list, so idleUntil keeps polling instead of failing on a
     * null.
     */
    private static List<Long> mentionIds(View inbox) {
        MentionAdapter adapter = (MentionAdapter) ((RecyclerView) inbox.findViewById(R.id.recycler_view)).getAdapter();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) ids.add(adapter.getMention(i).id);
        return ids;
    }

    /**
     * Depth-first, in child order; a NumberPicker is collected without descending into its own
     * children, since its instanceof check runs before the ViewGroup one.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
