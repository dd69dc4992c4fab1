/*
 * Defines the presenter and view pair for the navigation drawer: the view forwards clicks and the
 * initial load to the presenter, and the presenter pushes the user, teams, inboxes, the current
 * selection and messages back through the show methods.
 */
package com.velteria.pandora.features.navigationView;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.pojo.User;

import java.util.List;

/**
 * Contract between the drawer presenter and its view. The view registers with the presenter
 * through the BasePresenter/BaseView pair.
 */
public interface NavigationContract {
    interface Presenter extends BasePresenter<View> {
        void onTeamSelected(Team team);
        void onInboxSelected(Inbox inbox);
        void onCreateInboxClick();
        void onHeaderClick();
        /**
         * HomeFragment calls this once, right after attachView in onCreate.
         */
        void loadData();
    }

    interface View extends BaseView<Presenter>{
        void showInboxes(List<Inbox> inboxes);
        void showAccessDenied(Team team);
        void showMessage(String message);
        void showInbox(Inbox inbox);
        void showTeams(List<Team> teams);
        /**
         * true shows the team list, false shows the inbox drawer list.
         */
        void toggleDrawerList(boolean showTeams);
        void showUser(User user);
        void showTeam(Team team);
    }
}
