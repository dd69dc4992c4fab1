/*
 * Hosts the drawer frame and the content frame and acts as the NavigationController that screens
 * use to open other screens. onCreate builds the activity component, sends the user to login when
 * no auth info is available, and on a fresh start puts in a drawer for the team and inbox of any
 * deep link. Screens enter the content frame in three ways. setContent clears the back stack and
 * replaces, push replaces and adds to the back stack, and pushOnTop adds over the current screen.
 * Dialogs and the labels sheet are shown by tag, and inbox editing opens another activity.
 */
package com.velteria.pandora.features.mainActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.newsbox.app.R;
import com.velteria.pandora.components.OnBackPressedListener;
import com.velteria.pandora.components.NotificationHandlerService;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.features.articles.ArticleFragment;
import com.velteria.pandora.features.changePassword.ChangePasswordFragment;
import com.velteria.pandora.features.createInbox.CreateInboxFragment;
import com.velteria.pandora.features.filterDetail.FilterDetailFragment;
import com.velteria.pandora.features.inbox.InboxFragment;
import com.velteria.pandora.features.inboxSetting.InboxSettingsFragment;
import com.velteria.pandora.features.labels.LabelsBottomSheet;
import com.velteria.pandora.features.login.LoginActivity;
import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesFragment;
import com.velteria.pandora.features.manageInbox.activity.ManageInboxActivity;
import com.velteria.pandora.features.mention.MentionFragment;
import com.velteria.pandora.features.navigationView.HomeFragment;
import com.velteria.pandora.features.navigationView.TeamEmptyFragment;
import com.velteria.pandora.features.profile.ProfileFragment;
import com.velteria.pandora.features.setting.SettingFragment;
import com.velteria.pandora.features.source.SourceFragment;
import com.velteria.pandora.features.update.UpdateActivity;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.pojo.Team;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Holds the drawer (HomeFragment) and the content frame, and opens every screen of the app.
 * Team and inbox ids may come in on a deep link: .../team/{id}/inbox/{id}.
 */
public class MainActivity extends AppCompatActivity implements NavigationController {
    /**
     * Screens read this through getComponent, and it is set at the start of onCreate.
     */
    MainActivityComponent component;

    DrawerLayout mDrawerLayout;

    View mErrorState;

    public MainActivityComponent getComponent() {
        return component;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the calligraphy library apply the default font set in the
        // Application.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so fragments restored in that call can reach it.
        component = DaggerMainActivityComponent.builder()
                .appComponent(ApplicationController.getAppComponent())
                .navigationController(this)
                .build();

        super.onCreate(savedInstanceState);

        // This finishes and returns before setContentView, so without auth info this layout is
        // never shown and the update check does not run.
        if (!component.authRepository().getAuthInfo().isAvailable()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mErrorState = findViewById(R.id.error_state);

        // On recreation the fragment manager restores the drawer and the content, so showHome runs
        // only on a fresh start.
        if (savedInstanceState == null) {
            showHome(getIntent().getData());
        }
        // Runs on every creation of the activity, recreation included.
        checkForUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without data leaves the screens as they are. With data, the whole back
        // stack is cleared and a new drawer follows the link.
        if (intent.getData() != null) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showHome(intent.getData());
        }
    }

    /**
     * Puts a new drawer in place for the team and inbox of the link (each null when absent).
     */
    void showHome(Uri data) {
        Long teamId = null, inboxId = null;
        if (data != null) {
            List<String> segments = data.getPathSegments();
            // Each segment is read together with the one after it, so i stops one short of the
            // end. For /team/12/inbox/34 this gives teamId 12 and inboxId 34. A trailing "team"
            // with nothing after it is ignored, and a key that appears twice keeps its last value.
            for (int i = 0; i + 1 < segments.size(); i++) {
                if ("team".equals(segments.get(i))) teamId = Long.valueOf(segments.get(i + 1));
                if ("inbox".equals(segments.get(i))) inboxId = Long.valueOf(segments.get(i + 1));
            }
        }
        // commitAllowingStateLoss lets this run from onNewIntent even after the state is saved,
        // but the change is then lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawer_frame, HomeFragment.newInstance(teamId, inboxId))
                .commitAllowingStateLoss();
    }

    /**
     * Opens the update prompt when the published versions are newer than this build.
     */
    void checkForUpdate() {
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info there is no build version to compare, so the check is skipped.
            return;
        }
        // The result is handled on the main thread, and a failure is only printed.
        component.authRepository().getAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(version -> {
                    if (version.isNewerVersionAvailable(versionCode)) {
                        // A mandatory update opens the required release's link, and otherwise the
                        // recommended release's link is used.
                        boolean mandatory = version.isMandatory(versionCode);
                        startActivity(UpdateActivity.createIntent(this, mandatory,
                                mandatory ? version.required.link : version.recommended.link));
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onBackPressed() {
        // The drawer is closed first only when it is not locked open. A locked drawer stays open
        // and the press goes on to the content.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START) && !isDrawerLocked()) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The top screen of the content frame may consume the press. If it does not, the
        // activity's default handling pops the back stack or finishes.
        if (top instanceof OnBackPressedListener && ((OnBackPressedListener) top).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private void setContent(Fragment fragment) {
        // Pops every back-stack entry, so the new screen becomes the root of the content frame.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commitAllowingStateLoss();
    }

    private void push(Fragment fragment) {
        // Unlike setContent, this uses commit, which throws if called after the activity state is
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Adds the screen over the current one, which stays started (the inbox keeps its event-bus
     * subscriptions and gets the results).
     */
    private void pushOnTop(Fragment fragment) {
        // Back removes only the added screen and shows the one beneath it as it was.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void openInbox(Team team, Inbox inbox) {
        setErrorState(false);
        // dismissCreateInbox both closes the dialog and reports whether it was open, so the drawer
        // path is taken only for an inbox made from that dialog.
        if (dismissCreateInbox()) {
            // A new inbox from the quick create dialog: a new drawer lists and marks it, then opens it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.drawer_frame, HomeFragment.newInstance(team.id, inbox.id))
                    .commitAllowingStateLoss();
            return;
        }
        // Notifications for this inbox are cleared before its screen becomes the root of the
        // content frame.
        NotificationHandlerService.clearNotificationsForInbox(inbox.id);
        setContent(InboxFragment.newInstance(team, inbox));
    }

    private boolean dismissCreateInbox() {
        // The dialog is looked up by the same tag openCreateInbox shows it with. The instanceof
        // checks also cover the case of no fragment under that tag, which returns false.
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(CreateInboxFragment.class.getCanonicalName());
        if (dialog instanceof CreateInboxFragment) ((CreateInboxFragment) dialog).dismiss();
        return dialog instanceof CreateInboxFragment;
    }

    @Override
    public void showEmptyTeam(boolean show, Team team) {
        setErrorState(false);
        // Clears the error state and makes the empty-team screen the root of the content frame.
        setContent(TeamEmptyFragment.newInstance(team));
    }

    @Override
    public void openCreateInbox(Team team) {
        CreateInboxFragment.newInstance(team).show(getSupportFragmentManager(), CreateInboxFragment.class.getCanonicalName());
    }

    @Override
    public void setDrawerOpen(boolean open) {
        // A drawer locked open ignores both requests.
        if (isDrawerLocked()) return;
        if (open) mDrawerLayout.openDrawer(GravityCompat.START);
        else mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean isDrawerLocked() {
        // Only a drawer locked open counts as locked, and any other lock mode returns false.
        return mDrawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_OPEN;
    }

    @Override
    public void setErrorState(boolean error) {
        // GONE rather than INVISIBLE, so the hidden error view takes no space.
        mErrorState.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openWebPage(String title, String url) {
        // Closes the drawer first (unless it is locked) so the pushed page is not hidden behind
        // it.
        setDrawerOpen(false);
        push(ArticleFragment.newInstance(title, url));
    }

    @Override
    public void openSettings() {
        setDrawerOpen(false);
        push(new SettingFragment());
    }

    @Override
    public void openProfile() {
        push(new ProfileFragment());
    }

    @Override
    public void openPassword() {
        push(new ChangePasswordFragment());
    }

    @Override
    public void onLogout() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back from the
        // login screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void goBack() {
        // Takes the same path as the back key, including closing the drawer and asking the top
        // screen.
        onBackPressed();
    }

    @Override
    public void openInboxSettings(Team team, Inbox inbox) {
        push(InboxSettingsFragment.newInstance(team, inbox));
    }

    @Override
    public void openFilter(Team team, Inbox inbox, Filter filter, Fragment target, int requestCode) {
        FilterDetailFragment fragment = FilterDetailFragment.newInstance(team.id, inbox.id, filter);
        // The target fragment and request code let the filter screen return its result to the
        // caller, and pushOnTop keeps the caller started to receive it.
        fragment.setTargetFragment(target, requestCode);
        pushOnTop(fragment);
    }

    @Override
    public void openSource(Team team, Inbox inbox, Source source) {
        push(SourceFragment.newInstance(team, inbox, source));
    }

    @Override
    public void openMention(Team team, Inbox inbox, Mention mention) {
        pushOnTop(MentionFragment.newInstance(team, inbox, mention));
    }

    @Override
    public void showLabelsSheet(Team team, Inbox inbox, LabelsBottomSheet.OnLabelSelectedListener listener) {
        LabelsBottomSheet sheet = LabelsBottomSheet.newInstance(team, inbox, true);
        // The listener is set only on this instance. navigateToLabels shows the same sheet type
        // with false and no listener.
        sheet.setListener(listener);
        sheet.show(getSupportFragmentManager(), LabelsBottomSheet.class.getCanonicalName());
    }

    @Override
    public void navigateToLabels(Team team, Inbox inbox) {
        LabelsBottomSheet.newInstance(team, inbox, false)
                .show(getSupportFragmentManager(), LabelsBottomSheet.class.getCanonicalName());
    }

    @Override
    public void navigateToBlockedSources(Team team, Inbox inbox) {
        push(BlockedSourcesFragment.newInstance(team, inbox));
    }

    @Override
    public void navigateToInboxEdit(Team team, Inbox inbox) {
        startActivity(ManageInboxActivity.newIntent(this, team, inbox));
    }

    @Override
    public void openAdvancedSettings(Team team, Inbox inbox) {
        // Closes the quick create dialog if it is showing before opening the editing activity.
        dismissCreateInbox();
        startActivity(ManageInboxActivity.newIntent(this, team, inbox));
    }

    @Override
    public void navigateToInboxes(Team team) {
        // Clears the content back stack and puts in a new drawer for the team with no inbox
        // chosen.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawer_frame, HomeFragment.newInstance(team.id, null))
                .commitAllowingStateLoss();
    }
}
