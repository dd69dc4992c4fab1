package com.velteria.pandora.features.navigationView;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.WorkspaceRepository;

/**
 * Passes the ids given to HomeFragment, which may be null, on to each presenter it creates.
 */
public class NavigationModule {

    private Long teamId, inboxId;

    public NavigationModule(Long teamId, Long inboxId) {
        this.teamId = teamId;
        this.inboxId = inboxId;
    }

    NavigationContract.Presenter createPresenter(WorkspaceRepository dataStore,
                                                 TeamAccessStore dependencies,
                                                 NavigationController navigator) {
        return new NavigationPresenter(dataStore, dependencies, navigator, teamId, inboxId);
    }

}
