/*
 * Holds the team and inbox chosen for the settings screen and combines them with the repository,
 * access store and navigator it is given to build an InboxSettingsPresenter.
 */
package com.velteria.pandora.features.inboxSetting;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;

public class InboxSettingsModule {

    private Team team;
    private Inbox inbox;

    public InboxSettingsModule(Team team, Inbox inbox) {
        this.team = team;
        this.inbox = inbox;
    }

    /**
     * Each call builds a new presenter from the team and inbox passed to the constructor.
     */
    InboxSettingsContract.Presenter providePresenter(
            WorkspaceRepository repository,
            TeamAccessStore permissionChecker,
            NavigationController navigator) {
        return new InboxSettingsPresenter(repository, permissionChecker, navigator, team, inbox);
    }
}
