/*
 * Holds the team and inbox that a labels screen works on, and builds a LabelsPresenterImpl bound
 * to them and to a supplied repository.
 */
package com.velteria.pandora.features.labels;

import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;

public class LabelsModule {

    Team team;
    Inbox inbox;

    public LabelsModule(Team team, Inbox inbox) {
        this.team = team;
        this.inbox = inbox;
    }

    /**
     * Each call creates a new presenter, and all of them share this module's team and inbox
     * references.
     */
    LabelsContract.Presenter providePresenter(WorkspaceRepository repository) {
        return new LabelsPresenterImpl(repository, team, inbox);
    }
}
