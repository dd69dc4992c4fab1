/*
 * Carries the team and inbox picked for the screen into dependency construction. providePresenter
 * combines them with the repository, access store and navigator from the activity's component to
 * build a BlockedSourcesPresenterImpl.
 */
package com.velteria.pandora.features.manageBlockedSources;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesContract.BlockedSourcesPresenter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;

public class BlockedSourcesModule {

    private Team team;
    private Inbox inbox;

    public BlockedSourcesModule(Team team, Inbox inbox) {
        this.team = team;
        this.inbox = inbox;
    }

    /**
     * Each call builds a new presenter; nothing is cached.
     */
    BlockedSourcesPresenter providePresenter(WorkspaceRepository repository, TeamAccessStore accessChecker, NavigationController navigator) {
        return new BlockedSourcesPresenterImpl(repository, accessChecker, navigator, team, inbox);
    }
}
