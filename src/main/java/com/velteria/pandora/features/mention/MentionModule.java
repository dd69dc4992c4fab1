/*
 * Holds the team, inbox and mention chosen for one screen and turns them, together with a
 * repository and a navigation controller supplied by the graph, into a new MentionPresenter on
 * each call.
 */
package com.velteria.pandora.features.mention;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;

public class MentionModule {

    private Team team;
    private Inbox inbox;
    private Mention mention;

    public MentionModule(Team team, Inbox inbox, Mention mention) {
        this.team = team;
        this.inbox = inbox;
        this.mention = mention;
    }

    MentionContract.Presenter providePresenter(WorkspaceRepository repository, NavigationController controller) {
        return new MentionPresenter(repository, controller, team, inbox, mention);
    }
}
