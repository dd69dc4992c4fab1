/*
 * Holds the team and inbox ids the drawer opens with, and passes them to a new NavigationPresenter
 * each time createPresenter is called, together with the repositories and navigator it is given.
 */
package com.velteria.pandora.features.navigationView;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

public class NavigationModule {

    private Long teamId, inboxId;

    public NavigationModule(Long teamId, Long inboxId) {
        this.teamId = teamId;
        this.inboxId = inboxId;
    }

    NavigationContract.Presenter createPresenter(WorkspaceRepository workspaceRepository,
                                                 TeamAccessStore teamAccessStore,
                                                 NavigationController navigator) {
        return new NavigationPresenter(workspaceRepository, teamAccessStore, navigator, teamId, inboxId);
    }

}
