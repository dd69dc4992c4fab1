/*
 * Holds the team and inbox this screen was opened for. Each time a presenter is requested, it
 * passes them, along with the repository and navigation controller, into a new InboxPresenter.
 */
package com.velteria.pandora.features.inbox;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;

public class InboxModule {
    private Team team;
    private Inbox inbox;

    public InboxModule(Team team, Inbox inbox) {
        this.team = team;
        this.inbox = inbox;
    }

    InboxContract.Presenter providePresenter(WorkspaceRepository repository, NavigationController controller) {
        return new InboxPresenter(repository, controller, team, inbox);
    }
}
