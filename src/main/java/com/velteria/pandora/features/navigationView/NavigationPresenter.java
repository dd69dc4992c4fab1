/*
 * Drives a navigation drawer that shows the current user, the teams and the inboxes of the
 * selected team. Loading runs as one chain: loadData fetches the user, its completion starts
 * loadTeams, and that completion picks a default team. Selecting a team clears the inbox and
 * starts loadInboxes, whose completion picks a default inbox and opens it through the navigation
 * controller. Each fetch runs on the io scheduler and delivers on the Android main thread. Results
 * are stored even with no active view, but view calls are made only when one is attached and
 * active.
 */
package com.velteria.pandora.features.navigationView;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Plan;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.WorkspaceRepository;
import com.velteria.pandora.util.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * This class is in charge of :
 * - loading data
 * - select default team and inbox values
 */
public class NavigationPresenter implements NavigationContract.Presenter {
    User user;

    /**
     * Currently selected team and inbox; the default pickers do nothing while these are set, and
     * onTeamSelected clears inbox so a new default can be chosen.
     */
    Team team;
    Inbox inbox;

    /**
     * Last loaded lists, null until the first successful load and replaced whole on each reload.
     */
    Collection<Team> teams;
    Collection<Inbox> inboxes;

    /**
     * True while the drawer lists teams and false while it lists inboxes; each load sets it and
     * onHeaderClick flips it.
     */
    boolean teamMode;

    NavigationContract.View view;

    WorkspaceRepository repository;
    TeamAccessStore accessManager;
    NavigationController navigationController;

    /**
     * Preferred ids for the default pickers, used only when positive and present in the loaded
     * list.
     */
    Long teamId, inboxId;


    public NavigationPresenter(WorkspaceRepository repository, TeamAccessStore accessManager, NavigationController navigationController,
                               Long teamId, Long inboxId) {
        this.repository = repository;
        this.accessManager = accessManager;
        this.navigationController = navigationController;
        this.teamId = teamId;
        this.inboxId = inboxId;
    }

    @Override
    public void loadData(){
        // Teams are requested only when the user stream completes; doOnComplete does not run if
        // the stream ends in an error.
        repository
                .getCurrentUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::loadTeams)
                .subscribeWith(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onUser((User) data);
                    }

                    @Override
                    public void onError(String message, Object data) {
                        onUserError(message, (User) data);
                    }

                    @Override
                    public void onLoading(Object data) {
                        onUserEmpty((User) data);
                    }

                    public void onUser(User user){
                        // The user is always stored, even while no active view is attached, so
                        // the state survives until a view attaches.
                        NavigationPresenter.this.user = user;
                        if (view != null && view.isActive())
                            view.showUser(user);
                    }

                    public void onUserError(String message, User user){
                        // Errors that arrive while no active view is attached are dropped, and
                        // the error state is not set either.
                        if (view == null || !view.isActive())
                            return;
                        navigationController.setErrorState(true);
                        view.showMessage(message);
                    }

                    public void onUserEmpty(User user){}
                });
    }

    public void loadTeams(){
        repository
                .getTeams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::selectDefaultTeam)
                .subscribeWith(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onTeams((Collection) data);
                    }

                    @Override
                    public void onError(String message, Object data) {
                        onTeamsError(message, (Collection) data);
                    }

                    @Override
                    public void onLoading(Object data) {
                        onTeamsEmpty((Collection) data);
                    }

                    public void onTeams(Collection<Team> teams){
                        // Storing teams also switches the drawer into team mode.
                        NavigationPresenter.this.teams = teams;
                        teamMode = true;
                        if (view != null && view.isActive())
                            view.showTeams(NavigationPresenter.this.teams.list);
                    }

                    public void onTeamsError(String message, Collection<Team> teams){
                        if (view == null || !view.isActive())
                            return;
                        navigationController.setErrorState(true);
                        view.showMessage(message);
                    }

                    public void onTeamsEmpty(Collection<Team> teams){}
                });
    }

    /**
     * Does nothing if a team is already chosen or the list is missing or empty. For example, with
     * teamId 7 and teams with ids 3 and 7, the team with id 7 is chosen; with teamId null, 0 or an
     * id that is not listed, the first team is chosen. The loop does not break, so the last match
     * wins.
     */
    void selectDefaultTeam(){
        if (team != null || teams == null || teams.isEmpty())
            return;
        Team selectedTeam = null;
        if (teamId != null && teamId > 0) {
            for (Team team : teams.list)
                if (team.id == teamId)
                    selectedTeam = team;
        }
        onTeamSelected(selectedTeam == null ? teams.list.get(0) : selectedTeam);
    }

    public void loadInboxes(){
        // Captures the team at call time, so the plan check below applies to the team requested
        // even if another is selected before the reply; a team must already be selected.
        final Team currentTeam = team;
        repository
                .getInboxes(team.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::selectDefaultInbox)
                .subscribeWith(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onInboxes((Collection) data);
                    }

                    @Override
                    public void onError(String message, Object data) {
                        onInboxesError(message, (Collection) data);
                    }

                    @Override
                    public void onLoading(Object data) {
                        onInboxesEmpty((Collection) data);
                    }

                    public void onInboxes(Collection<Inbox> inboxes){
                        // When the requesting team's plan state is at Expired, every inbox is
                        // marked locked; with no plan, the statuses stay as they were delivered.
                        for (Inbox inbox : inboxes.list) {
                            if (currentTeam.plan != null && currentTeam.plan.getState().isAt(Plan.State.Expired))
                                inbox.status = Inbox.Status.locked;
                        }
                        NavigationPresenter.this.inboxes = inboxes;
                        teamMode = false;

                        if (view != null && view.isActive())
                            view.showInboxes(NavigationPresenter.this.inboxes.list);
                    }

                    public void onInboxesError(String message, Collection<Inbox> inboxes){
                        if (view == null || !view.isActive())
                            return;
                        navigationController.setErrorState(true);
                        view.showMessage(message);
                    }

                    public void onInboxesEmpty(Collection<Inbox> inboxes){}
                });
    }

    /**
     * Returns early if an inbox is already chosen or none have loaded. An empty list shows the
     * empty-team state for the current team instead of selecting anything. Otherwise a positive
     * inboxId picks its matching inbox, with the last match winning, and the first inbox is the
     * fallback.
     */
    void selectDefaultInbox(){
        if (inbox != null || inboxes == null)
            return;

        if (inboxes.isEmpty()) {
            navigationController.showEmptyTeam(true, team);
            return;
        }
        Inbox selectedInbox = null;
        if (inboxId != null && inboxId > 0) {
            for (Inbox inbox : inboxes.list) {
                if (inbox.id == inboxId)
                    selectedInbox = inbox;
            }
        }
        onInboxSelected(selectedInbox == null ? inboxes.list.get(0) : selectedInbox);
    }

    /**
     * Clearing inbox before loadInboxes lets selectDefaultInbox choose for the new team; the
     * request starts before the view shows the team.
     */
    @Override
    public void onTeamSelected(Team team){
        this.team = team;
        inbox = null;
        loadInboxes();
        if (view != null && view.isActive())
            view.showTeam(this.team);
    }

    /**
     * Opening the inbox and closing the drawer go through the navigation controller even when no
     * view is attached.
     */
    @Override
    public void onInboxSelected(Inbox inbox){
        this.inbox = inbox;
        navigationController.openInbox(team, this.inbox);
        navigationController.setDrawerOpen(false);
        if (view != null && view.isActive())
            view.showInbox(this.inbox);
    }

    /**
     * Switches the list shown in the drawer without reloading any data.
     */
    @Override
    public void onHeaderClick() {
        teamMode = !teamMode;
        if (view != null && view.isActive())
            view.toggleDrawerList(teamMode);
    }

    /**
     * Opens inbox creation if the current team has the inbox-create permission. Otherwise it asks
     * for teams that own that permission and shows access denied naming the first, or a fixed
     * message if there are none. The drawer closes in every case.
     */
    @Override
    public void onCreateInboxClick() {
        if (accessManager.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes|POST", team.id)) {
            navigationController.openCreateInbox(team);
        } else {
            List<Team> teams = accessManager.findOwnerTeams(new String[]{"/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes|POST"});
            if (teams == null || teams.isEmpty())
                view.showMessage("تیمی با این دسترسی یافت نشد.");
            else
                view.showAccessDenied(teams.get(0));
        }
        navigationController.setDrawerOpen(false);
    }

    @Override
    public void attachView(NavigationContract.View view) {
        this.view = view;
    }

    /**
     * Clears the view whichever view is passed.
     */
    @Override
    public void detachView(NavigationContract.View view) {
        this.view = null;
    }
}
