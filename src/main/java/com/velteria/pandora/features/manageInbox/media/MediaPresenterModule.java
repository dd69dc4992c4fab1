/*
 * Holds the team and inbox a MediaFragment was opened with. Each providePresenter call combines
 * them with a repository and navigator into a new MediaPresenterImpl.
 */
package com.velteria.pandora.features.manageInbox.media;

import com.velteria.pandora.features.manageInbox.activity.ManageInboxNavigator;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;

public class MediaPresenterModule {
    Team team;
    Inbox inbox;
    public MediaPresenterModule(Team team, Inbox inbox){
        this.team = team;
        this.inbox = inbox;
    }

    MediaContract.MediaPresenter providePresenter(WorkspaceRepository repository, ManageInboxNavigator navigator) {
        return new MediaPresenterImpl(team, inbox, repository, navigator);
    }
}
