/*
 * Holds the team and inbox given by the fragment and creates a KeywordListPresenterImpl from them,
 * plus the repository and navigator passed in. Each createPresenter call gives a new presenter.
 */
package com.velteria.pandora.features.manageInbox.keywordList;

import com.velteria.pandora.features.manageInbox.activity.ManageInboxNavigator;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;

public class KeywordListModule {

    Team team;

    Inbox inbox;

    public KeywordListModule(Team team, Inbox inbox) {
        this.team = team;
        this.inbox = inbox;
    }

    KeywordListContract.Presenter createPresenter(WorkspaceRepository repository, ManageInboxNavigator navigator) {
        return new KeywordListPresenterImpl(team, inbox, repository, navigator);
    }
}
