/*
 * Carries the team, inbox and host activity from ManageInboxActivity.onCreate into the component,
 * and creates a ManageInboxNavigatorImpl from them when the component asks for a navigator.
 */
package com.velteria.pandora.features.manageInbox.activity;

import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;

public class ManageInboxModule {
    private Team team;

    private Inbox inbox;

    private ManageInboxActivity activity;

    public ManageInboxModule(Team team, Inbox inbox, ManageInboxActivity activity) {
        this.team = team;
        this.inbox = inbox;
        this.activity = activity;
    }

    /**
     * Returns a new instance on every call; reuse comes from the component's DoubleCheck provider.
     */
    ManageInboxNavigator provideNavigator() {
        return new ManageInboxNavigatorImpl(team, inbox, activity);
    }
}
