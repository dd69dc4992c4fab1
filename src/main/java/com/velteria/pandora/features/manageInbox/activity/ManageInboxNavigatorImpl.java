/*
 * Carries out navigation for the manage-inbox screen through the host activity. Media is pushed as
 * a fragment inside the same activity, while a deep link restarts at MainActivity and closes this
 * screen.
 */
package com.velteria.pandora.features.manageInbox.activity;

import android.content.Intent;
import android.net.Uri;

import com.newsbox.app.R;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.manageInbox.media.MediaFragment;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;

public class ManageInboxNavigatorImpl implements ManageInboxNavigator {
    private Team team;

    private Inbox inbox;

    private ManageInboxActivity activity;

    public ManageInboxNavigatorImpl(Team team, Inbox inbox, ManageInboxActivity activity) {
        this.team = team;
        this.inbox = inbox;
        this.activity = activity;
    }

    @Override
    public void showMedia(Inbox inbox) {
        // The team comes from the constructor and the inbox from the argument.
        activity.showFragment(MediaFragment.newInstance(team, inbox));
    }

    @Override
    public void openDeepLink(Inbox inbox) {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current task, so MainActivity starts as
        // the new root and Back does not return here.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The URI text comes from a formatted string resource filled with the team id and then the
        // inbox id.
        mainIntent.setData(Uri.parse(activity.getString(R.string.deep_link_to_team_x_inbox_y,
                team.id, inbox.id)));

        activity.startActivity(mainIntent);
        activity.finish();
    }
}
