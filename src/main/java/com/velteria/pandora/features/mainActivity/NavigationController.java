/*
 * Declares the calls through which the main activity's screens move between teams, inboxes, their
 * settings, filters, sources, mentions, labels, profile and web pages, and toggle the drawer and
 * the error state. The interface holds no state of its own. Most calls take the team and inbox
 * that the target screen belongs to, and how each call is carried out is left to the implementing
 * class.
 */
package com.velteria.pandora.features.mainActivity;

import android.support.v4.app.Fragment;

import com.velteria.pandora.features.labels.LabelsBottomSheet;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.pojo.Team;

/**
 * Opens the screens of the main activity. Screens pushed into the content frame go on the back stack.
 */
public interface NavigationController {

    void openInbox(Team team, Inbox inbox);

    void showEmptyTeam(boolean show, Team team);

    void openCreateInbox(Team team);

    void setDrawerOpen(boolean open);

    boolean isDrawerLocked();

    void setErrorState(boolean error);

    void openWebPage(String title, String url);

    void openSettings();

    void openProfile();

    void openPassword();

    void onLogout();

    void goBack();

    void openInboxSettings(Team team, Inbox inbox);

    void openFilter(Team team, Inbox inbox, Filter filter, Fragment target, int requestCode);

    void openSource(Team team, Inbox inbox, Source source);

    void openMention(Team team, Inbox inbox, Mention mention);

    /**
     * The listener comes from the caller, so the caller, not the controller, reacts to whatever
     * label the sheet reports.
     */
    void showLabelsSheet(Team team, Inbox inbox, LabelsBottomSheet.OnLabelSelectedListener listener);

    void navigateToLabels(Team team, Inbox inbox);

    void navigateToBlockedSources(Team team, Inbox inbox);

    void navigateToInboxEdit(Team team, Inbox inbox);

    void openAdvancedSettings(Team team, Inbox inbox);

    void navigateToInboxes(Team team);
}
