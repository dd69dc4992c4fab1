/*
 * Tests MainActivity with a stored session against the stub server, on a screen fixed by the
 * qualifiers at 400 by 900 dp. The cases cover the drawer's teams and inboxes, switching team and
 * inbox, deep links at start and while running, and the create-inbox permission path with its
 * switch-teams action. They also cover a team without inboxes, an expired plan, a failed load, and
 * the redirect to the launcher without a session. Most steps use MainScreens to start, wait, read
 * texts and click. shownInbox() reads the inbox from the content fragment's arguments.
 */
package com.velteria.pandora.features.mainActivity;

import static com.velteria.pandora.features.mainActivity.MainScreens.click;
import static com.velteria.pandora.features.mainActivity.MainScreens.content;
import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static com.velteria.pandora.features.mainActivity.MainScreens.start;
import static com.velteria.pandora.features.mainActivity.MainScreens.startLoaded;
import static com.velteria.pandora.features.mainActivity.MainScreens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.google.gson.JsonObject;
import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.features.createInbox.CreateInboxFragment;
import com.velteria.pandora.features.inbox.InboxFragment;
import com.velteria.pandora.features.login.LoginActivity;
import com.velteria.pandora.features.navigationView.TeamEmptyFragment;
import com.velteria.pandora.pojo.Inbox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * MainActivity with a stored session against the stub server: the drawer (teams, inboxes, switching, plan line,
 * empty team, create-inbox permission, error state) and the deep links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class MainActivityTest {
    /**
     * Stub server for the app's requests; tests change its state through StubServer.get() before
     * starting the activity.
     */
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Before
    public void signIn() throws Exception {
        // Every test starts signed in; the last one logs out again to test the opposite case.
        MainScreens.signIn();
    }

    @Test
    public void drawerListsTeamsAndInboxes() throws Exception {
        MainActivity activity = startLoaded(null);
        View drawer = activity.findViewById(R.id.drawer_frame);
        // Texts are read even while the drawer is closed, so the test waits only for the inbox
        // list to load.
        idleUntil(() -> texts(drawer).contains("ورزش"));
        assertTrue(texts(drawer).containsAll(asList("سارا محمدی", "تیم رسانه", "اقتصاد", "انرژی", "ورزش")));
        // Without a link, the inbox shown first is 21.
        assertEquals(21, shownInbox(activity).id);

        // Tapping the header switches the drawer from the inbox list to the team list, so inbox
        // names disappear.
        activity.findViewById(R.id.drawer_header).performClick();
        idleUntil(() -> texts(drawer).contains("تیم بازاریابی"));
        assertFalse(texts(drawer).contains("ورزش"));
    }

    @Test
    public void switchingTeamAndInboxOpensTheInbox() throws Exception {
        MainActivity activity = startLoaded(null);
        View drawer = activity.findViewById(R.id.drawer_frame);
        // The drawer is opened first so the check at the end can show that picking an inbox closed
        // it.
        activity.setDrawerOpen(true);
        activity.findViewById(R.id.drawer_header).performClick();
        idleUntil(() -> texts(drawer).contains("تیم بازاریابی"));

        // click() clicks the row showing the text and then idles until the app settles.
        click(drawer, "تیم بازاریابی");
        idleUntil(() -> texts(drawer).contains("رقبا"));
        click(drawer, "رقبا");
        // Inbox 32 belongs to the newly picked team.
        idleUntil(() -> shownInbox(activity).id == 32);
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void deepLinkOpensTeamAndInbox() throws Exception {
        // The link joins three string resources: the app prefix, the path to team 12 and the path
        // to inbox 32.
        String link = RuntimeEnvironment.getApplication().getString(R.string.deep_link_to_app)
                + RuntimeEnvironment.getApplication().getString(R.string.deep_link_path_to_team_x, 12L)
                + RuntimeEnvironment.getApplication().getString(R.string.deep_link_path_to_inbox_x, 32L);
        // The controller is kept, instead of using start(), so a second intent can be delivered to
        // the running activity.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        // content is checked first because shownInbox() needs a fragment to read from.
        idleUntil(() -> content(controller.get()) != null && shownInbox(controller.get()).id == 32);
        // The header names the team from the link.
        assertTrue(texts(controller.get().findViewById(R.id.drawer_header)).contains("تیم بازاریابی"));

        // A link while running (as ManageInboxActivity sends it) replaces team and inbox.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication()
                .getString(R.string.deep_link_to_team_x_inbox_y, 11L, 22L))));
        // The new link must give an InboxFragment for inbox 22 of team 11, replacing inbox 32.
        idleUntil(() -> content(controller.get()) instanceof InboxFragment && shownInbox(controller.get()).id == 22);
    }

    @Test
    public void createInboxWithoutPermissionOffersAnOwnerTeam() throws Exception {
        // The link names team 12 only, so the drawer picks an inbox of that team.
        MainActivity activity = startLoaded(new Intent(Intent.ACTION_VIEW, Uri.parse("newsbox://app/team/12")));
        View drawer = activity.findViewById(R.id.drawer_frame);
        activity.setDrawerOpen(true);
        idleUntil(() -> texts(drawer).contains("برند"));

        // Team 12 lacks the right to create inboxes, so this click is refused.
        click(drawer, activity.getString(R.string.drawer_action_create_inbox));
        View coordinator = activity.findViewById(R.id.coordinator);
        // The refusal shows the access-denied message under the coordinator layout instead of
        // opening the create screen.
        idleUntil(() -> texts(coordinator).contains(activity.getString(R.string.error_access_denied)));
        // A null lookup shows that no create fragment was added.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(CreateInboxFragment.class.getCanonicalName()));

        // The switch-teams action moves to a team that may create inboxes; its inbox 21 then
        // opens.
        click(coordinator, activity.getString(R.string.error_access_switch_teams));
        idleUntil(() -> shownInbox(activity).id == 21);
        activity.setDrawerOpen(true);
        click(drawer, activity.getString(R.string.drawer_action_create_inbox));
        // From that team, the same drawer action adds the create-inbox fragment.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(CreateInboxFragment.class.getCanonicalName()));
    }

    @Test
    public void teamWithoutInboxesShowsTheEmptyScreen() throws Exception {
        // deepCopy leaves team 11 untouched; the copy is added to the stub state under id 13, and
        // the test expects no inboxes for it.
        JsonObject team = StubServer.get().find("teams", 11).deepCopy();
        team.addProperty("id", 13);
        StubServer.get().state().getAsJsonArray("teams").add(team);

        // startLoaded also returns when the empty-team screen is the content, not only an inbox.
        MainActivity activity = startLoaded(new Intent(Intent.ACTION_VIEW, Uri.parse("newsbox://app/team/13")));
        assertTrue(content(activity) instanceof TeamEmptyFragment);
        activity.findViewById(R.id.create_btn).performClick();
        MainScreens.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(CreateInboxFragment.class.getCanonicalName()));
    }

    @Test
    public void expiredPlanLocksInboxesAndSaysSo() throws Exception {
        // A negative remaining time on team 11's plan makes the subscription expired.
        StubServer.get().find("teams", 11).getAsJsonObject("plan").addProperty("remaining", -86400);

        MainActivity activity = startLoaded(null);
        // With the plan expired, the shown inbox arrives with locked status.
        assertEquals(Inbox.Status.locked, shownInbox(activity).status);
        String header = String.join("\n", texts(activity.findViewById(R.id.drawer_header)));
        // The joined header text is passed as the failure message, so a failed check prints what
        // was shown.
        assertTrue(header, header.contains(activity.getString(R.string.error_subscription_expired)));
    }

    @Test
    public void loadErrorShowsTheErrorState() throws Exception {
        // With the stub server stopped, the drawer's load fails.
        StubServer.stop();
        // start is used because no content fragment ever appears, so startLoaded would time out.
        MainActivity activity = start(null);
        idleUntil(() -> activity.findViewById(R.id.error_state).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutSessionItGoesToTheLauncher() throws Exception {
        // Logging out is awaited so the session is gone before the activity starts.
        MainScreens.await(ApplicationController.getAppComponent().getAuthRepository().logout());
        MainActivity activity = start(null);
        // Without a session, MainActivity finishes itself in setup and starts LoginActivity.
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Inbox shownInbox(MainActivity activity) {
        // Each shown screen carries its inbox in the "EXTRA_INBOX" argument.
        return (Inbox) content(activity).getArguments().getParcelable("EXTRA_INBOX");
    }
}
