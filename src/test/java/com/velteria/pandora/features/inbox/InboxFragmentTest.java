/*
 * Drives the inbox screen that MainActivity shows: the first page and filter tabs, paging at the
 * end, default tabs, pull-to-refresh and timed polling, status polling that starts an inbox,
 * starring, swipe-to-share, opening a mention, filters posted on the EventBus and permission
 * checks. Before each test, RxJava's computation scheduler is replaced by a TestScheduler, so
 * polling fires only when a test advances the clock; after each test the default handler is
 * restored. Tests add data straight into the stub server's state. open, ids, holder and addMention
 * are package-visible for use by other tests in this package.
 */
package com.velteria.pandora.features.inbox;

import static com.velteria.pandora.features.mainActivity.MainScreens.content;
import static com.velteria.pandora.features.mainActivity.MainScreens.idle;
import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static com.velteria.pandora.features.mainActivity.MainScreens.startLoaded;
import static com.velteria.pandora.features.mainActivity.MainScreens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.components.EventBus;
import com.velteria.pandora.features.filterDetail.FilterDetailFragment;
import com.velteria.pandora.features.inboxSetting.InboxSettingsFragment;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;
import com.velteria.pandora.features.mention.MentionFragment;
import com.velteria.pandora.pojo.Filter;

import io.branch.referral.AnimatedDialog;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The inbox screen as MainActivity opens it, against the stub server. Polling runs on a test clock. */
@RunWith(RobolectricTestRunner.class)
public class InboxFragmentTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();
    /**
     * advanceTimeBy runs every task due up to the new time on this scheduler; its time moves only
     * when a test advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void signIn() throws Exception {
        // Set before signing in, so the handler already returns clock whenever the app asks for a
        // computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MainScreens.signIn();
    }

    @After
    public void resetClock() {
        // Passing null restores RxJava's default; without it, later tests in the same JVM would
        // still get this test's clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void firstPageAndFilterTabs() throws Exception {
        InboxFragment inbox = open(null, 21);
        idleUntil(() -> inbox.adapter.getItemCount() == 10);
        // Newest first; 1008 comes from a blocked source.
        assertEquals(asList(1012L, 1011L, 1010L, 1009L, 1007L, 1006L, 1005L, 1004L, 1003L, 1002L), ids(inbox));
        assertEquals("اقتصاد", inbox.mToolbarTitle.getText().toString());
        // The saved tab comes first and همه last, with filter بورس between them.
        assertEquals(asList("ذخیره شده", "بورس", "همه"), tabs(inbox));
        // Index 2 is همه, the last tab.
        assertEquals(2, inbox.mTabLayout.getSelectedTabPosition());

        inbox.mFilterBtn.performClick();
        idleUntil(() -> content((MainActivity) inbox.getActivity()) instanceof FilterDetailFragment);
    }

    @Test
    public void pagingAtTheEndAlsoAfterTheListIsReplaced() throws Exception {
        InboxFragment inbox = open(null, 21);
        idleUntil(() -> inbox.adapter.getItemCount() == 10);
        scrollToEnd(inbox);
        // The second page adds just one row, 1001, for 11 in all.
        idleUntil(() -> inbox.adapter.getItemCount() == 11);
        assertEquals(1001L, inbox.adapter.getMention(10).id);
        scrollToEnd(inbox);
        // Another scroll to the end loads nothing more once the last page has been reached.
        assertEquals(11, inbox.adapter.getItemCount());

        inbox.mTabLayout.getTabAt(0).select();
        // Tab 0 holds the saved mentions and tab 1 the بورس filter; each select replaces the list.
        idleUntil(() -> ids(inbox).equals(asList(1005L, 1001L)));
        inbox.mTabLayout.getTabAt(1).select();
        idleUntil(() -> ids(inbox).equals(asList(1010L, 1001L)));
        inbox.mTabLayout.getTabAt(2).select();
        idleUntil(() -> inbox.adapter.getItemCount() == 10);
        scrollToEnd(inbox);
        // Back on همه, the list restarts at 10 rows, and paging at its end works again.
        idleUntil(() -> inbox.adapter.getItemCount() == 11);
    }

    @Test
    public void inboxWithoutFiltersShowsItsMentionsUnderTheDefaultTabs() throws Exception {
        StubServer.get().state().getAsJsonArray("filters").remove(StubServer.get().find("filters", 101));
        StubServer.get().state().getAsJsonArray("filters").remove(StubServer.get().find("filters", 102));
        InboxFragment inbox = open(null, 21);
        idleUntil(() -> inbox.adapter.getItemCount() == 10);
        // With filters 101 and 102 both removed, only the saved tab and a default tab remain.
        assertEquals(asList("ذخیره شده", "All"), tabs(inbox));
    }

    @Test
    public void refreshAndPollingShowNewerMentionsFirst() throws Exception {
        InboxFragment inbox = open(null, 21);
        idleUntil(() -> inbox.adapter.getItemCount() == 10);
        addMention(1013);
        addMention(1014);

        // The listener is read from the SwipeRefreshLayout's private mListener field, so calling
        // onRefresh stands for a pull without a touch gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(inbox.mSwipeRefresh, "mListener");
        pull.onRefresh();
        // 10 rows plus the two new mentions, which land at the top.
        idleUntil(() -> inbox.adapter.getItemCount() == 12);
        assertEquals(asList(1014L, 1013L, 1012L), ids(inbox).subList(0, 3));
        assertEquals(View.VISIBLE, inbox.mJumpToTopBtn.getVisibility());
        // The jump-to-top button shows after the refresh and hides again without any input.
        idleUntil(() -> inbox.mJumpToTopBtn.getVisibility() == View.INVISIBLE);

        addMention(1015);
        // Moving the clock one second past the inbox's update interval makes the polling timer
        // due; it brings 1015, for 13 rows.
        clock.advanceTimeBy(inbox.inbox.getUpdateInterval() + 1, TimeUnit.SECONDS);
        idleUntil(() -> inbox.adapter.getItemCount() == 13);
        assertEquals(1015L, inbox.adapter.getMention(0).id);
        // Scrolled to the end, and on while the next page loads: it comes once, also after rows were added at the top.
        inbox.mRecyclerView.scrollBy(0, 100_000);
        inbox.mRecyclerView.scrollBy(0, -1);
        // Waiting for at least 14 rows, not exactly 14, lets a duplicated page show up in the
        // final list check.
        idleUntil(() -> inbox.adapter.getItemCount() >= 14);
        idle();
        // Waits until the adapter and the presenter's mentions hold the same count, so no late
        // rows arrive after the check below.
        idleUntil(() -> inbox.adapter.getItemCount() == ((InboxPresenter) inbox.presenter).mentions.getCount());
        // 14 ids, each once and newest first; 1008 stays out.
        assertEquals(asList(1015L, 1014L, 1013L, 1012L, 1011L, 1010L, 1009L, 1007L, 1006L, 1005L, 1004L, 1003L, 1002L, 1001L), ids(inbox));

        inbox.mJumpToTopBtn.performClick();
        // Jumping to the top reloads a first page of 10, with 1015 first.
        idleUntil(() -> inbox.adapter.getItemCount() == 10 && inbox.adapter.getMention(0).id == 1015L);
    }

    @Test
    public void statusPollingStartsAnInboxOnceInitialized() throws Exception {
        // Inbox 22 of team 11 starts out showing the state view with no tabs.
        InboxFragment inbox = open("newsbox://app/team/11/inbox/22", 22);
        idleUntil(() -> inbox.mInboxState.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, inbox.mTabLayout.getVisibility());

        // Only the stub server's record changes; the app has to notice it through its polling.
        StubServer.get().find("inboxes", 22).addProperty("status", "initialized");
        idleUntil(() -> {
            // Each check moves the clock 61 seconds ahead, so the status poll gets a turn however
            // many checks the wait takes.
            clock.advanceTimeBy(61, TimeUnit.SECONDS);
            return inbox.mTabLayout.getTabCount() == 2 && inbox.mInboxEmptyState.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, inbox.mInboxState.getVisibility());
        assertEquals(View.VISIBLE, inbox.mTabLayout.getVisibility());
    }

    @Test
    public void starSavesTheMention() throws Exception {
        InboxFragment inbox = open(null, 21);
        idleUntil(() -> inbox.adapter.getItemCount() == 10);
        // 1002 is the last row of the first page, position 9, which the next wait reads.
        holder(inbox, 1002).mQuickAction.performClick();
        idleUntil(() -> inbox.adapter.getMention(9).isSaved);
        assertTrue(StubServer.get().find("mentions", 1002).get("saved").getAsBoolean());
    }

    @Test
    public void swipingARowLeftSharesTheMentionsLink() throws Exception {
        InboxFragment inbox = open(null, 21);
        idleUntil(() -> inbox.adapter.getItemCount() == 10);
        View row = holder(inbox, 1012).itemView;
        // The swipe starts 10 pixels in from the right edge, halfway down the row of mention 1012.
        float x = inbox.mRecyclerView.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Eleven events 10 ms apart: DOWN at i 0, MOVE in between, UP at i 10; each step moves
        // left by a tenth of x, so the last one ends at x 0.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            inbox.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, x - i * x / 10, y, 0));
        }
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AnimatedDialog);
        idle();
        // The share sheet shows exactly these two texts, in this order.
        assertEquals(asList("Share With", "\tCopy"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        MainScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "\tCopy");
        ClipboardManager clipboard = (ClipboardManager) inbox.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        idleUntil(clipboard::hasPrimaryClip);
        // The copied text is the mention's status link, ending in its id 1012.
        assertEquals("https://twitter.com/eghtesadonline/status/1012", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ShadowDialog.getLatestDialog().dismiss(); // Branch keeps the sheet and would close it at its next share, in a later test too
    }

    @Test
    public void openingAMentionMarksItReadAndTheInboxFollows() throws Exception {
        InboxFragment inbox = open(null, 21);
        idleUntil(() -> inbox.adapter.getItemCount() == 10);
        // 1003 sits at position 8, which the read check below looks at.
        holder(inbox, 1003).itemView.performClick();
        idleUntil(() -> content((MainActivity) inbox.getActivity()) instanceof MentionFragment);

        idleUntil(() -> inbox.adapter.getMention(8).isRead);
        assertTrue(StubServer.get().find("mentions", 1003).get("read").getAsBoolean());
    }

    @Test
    public void filterFromTheBusIsAddedBeforeTheSavedTabAndSelected() throws Exception {
        InboxFragment inbox = open(null, 21);
        idleUntil(() -> inbox.adapter.getItemCount() == 10);

        // The filter is built locally with the single term دلار and reaches the inbox only through
        // the bus.
        Filter filter = new Filter(999, "دلار");
        filter.conditions.terms = new ArrayList<>(asList("دلار"));
        EventBus.getInstance().post(filter);
        idleUntil(() -> ids(inbox).equals(asList(1011L, 1006L, 1002L)));
        // The new tab sits at index 1, between the saved tab and بورس, and the list shows its
        // three matches.
        assertEquals(asList("ذخیره شده", "دلار", "بورس", "همه"), tabs(inbox));
        assertEquals(1, inbox.mTabLayout.getSelectedTabPosition());
    }

    @Test
    public void starAndSettingsNeedTheTeamsPermission() throws Exception {
        JsonObject role = StubServer.get().find("roles", 2);
        // PATCH entries of team 12's role become HEAD, which takes that grant away.
        role.getAsJsonArray("accessibilities").forEach(a -> {
            if (a.getAsJsonObject().get("method").getAsString().equals("PATCH"))
                a.getAsJsonObject().addProperty("method", "HEAD");
        });
        InboxFragment inbox = open("newsbox://app/team/12/inbox/31", 31);
        // Inbox 31 of team 12 has three mentions.
        idleUntil(() -> inbox.adapter.getItemCount() == 3);

        holder(inbox, 2003).mQuickAction.performClick();
        idle();
        assertEquals(inbox.getString(R.string.error_access_denied), ShadowToast.getTextOfLatestToast());
        // After the denied star, mention 2003 is still saved on the server.
        assertTrue(StubServer.get().find("mentions", 2003).get("saved").getAsBoolean());

        // Half alpha marks the settings button as not permitted.
        assertEquals(.5f, inbox.mSettingBtn.getAlpha(), 0f);
        ShadowToast.reset();
        inbox.mSettingBtn.performClick();
        idle();
        assertEquals(inbox.getString(R.string.error_access_denied), ShadowToast.getTextOfLatestToast());
        // No navigation happened: the inbox stays on screen.
        assertTrue(content((MainActivity) inbox.getActivity()) instanceof InboxFragment);

        // A fresh activity on team 11's inbox 21 reaches the settings screen.
        InboxFragment owned = open("newsbox://app/team/11/inbox/21", 21);
        owned.mSettingBtn.performClick();
        idleUntil(() -> content((MainActivity) owned.getActivity()) instanceof InboxSettingsFragment);
    }

    /**
     * Matching the id, not just the type, makes callers wait for the inbox they asked for rather
     * than whichever InboxFragment is shown first.
     */
    static InboxFragment open(String link, long inboxId) throws InterruptedException {
        MainActivity activity = startLoaded(link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        idleUntil(() -> content(activity) instanceof InboxFragment && ((InboxFragment) content(activity)).inbox.id == inboxId);
        return (InboxFragment) content(activity);
    }

    static List<Long> ids(InboxFragment inbox) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < inbox.adapter.getItemCount(); i++) ids.add(inbox.adapter.getMention(i).id);
        return ids;
    }

    /**
     * Scrolls the row into view first, since a holder exists only for laid-out positions; an id
     * missing from the list gives position -1, and the wait cannot succeed.
     */
    static MentionAdapter.MentionHolder holder(InboxFragment inbox, long mentionId) throws InterruptedException {
        int position = ids(inbox).indexOf(mentionId);
        inbox.mRecyclerView.scrollToPosition(position);
        idleUntil(() -> inbox.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
        return (MentionAdapter.MentionHolder) inbox.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    private static List<String> tabs(InboxFragment inbox) {
        List<String> tabs = new ArrayList<>();
        // getText().toString() fails on a tab without a title.
        for (int i = 0; i < inbox.mTabLayout.getTabCount(); i++) tabs.add(inbox.mTabLayout.getTabAt(i).getText().toString());
        return tabs;
    }

    private static void scrollToEnd(InboxFragment inbox) {
        // 100_000 pixels is more than the whole list, so this reaches its end and idles to let the
        // next page start.
        inbox.mRecyclerView.scrollBy(0, 100_000);
        idle();
    }

    /** A copy of mention 1012 under a newer id. */
    static void addMention(long id) {
        // deepCopy leaves 1012's own record unchanged; the copy is marked unread and appended to
        // the server's mentions.
        JsonObject mention = StubServer.get().find("mentions", 1012).deepCopy();
        mention.addProperty("id", id);
        mention.addProperty("read", false);
        StubServer.get().state().getAsJsonArray("mentions").add(mention);
    }
}
