/*
 * Holds the team, inbox and source that one fragment was opened with. It combines them with
 * injected services into a new SourcePresenter each time providePresenter is called.
 * providePresenter is package-private, so only code in this package, such as the generated
 * factory, can call it.
 */
package com.velteria.pandora.features.source;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;

public class SourceModule {

    private Team team;
    private Inbox inbox;
    private Source source;

    public SourceModule(Team team, Inbox inbox, Source source) {
        this.team = team;
        this.inbox = inbox;
        this.source = source;
    }

    SourceContract.Presenter providePresenter(WorkspaceRepository repository, TeamAccessStore accessChecker, NavigationController navigator) {
        return new SourcePresenter(repository, accessChecker, navigator, team, inbox, source);
    }

}
