/*
 * Drives the inbox settings screen by checking the team's access for four inbox routes, either
 * reporting the results to the view or using them to gate navigation to edit, blocked sources and
 * labels and the deletion of the inbox through the repository. Team and inbox are fixed at
 * construction, and every check uses team.id. The view is held only between attachView and
 * detachView, and showPermissions and the delete error path skip it when it is absent or inactive.
 * Deletion runs on an io scheduler and reports back on the Android main thread, then returns to
 * the team's inbox list.
 */
package com.velteria.pandora.features.inboxSetting;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;

public class InboxSettingsPresenter implements InboxSettingsContract.Presenter {

    /**
     * Null until attachView and again after detachView.
     */
    private InboxSettingsContract.View view;

    private TeamAccessStore permissionChecker;
    private WorkspaceRepository repository;
    private NavigationController navigator;
    private Inbox inbox;
    private Team team;

    public InboxSettingsPresenter(WorkspaceRepository repository, TeamAccessStore permissionChecker, NavigationController navigator, Team team, Inbox inbox) {
        this.team = team;
        this.inbox = inbox;
        this.permissionChecker = permissionChecker;
        this.repository = repository;
        this.navigator = navigator;
    }

    /**
     * Each flag is checked against the team's access for one route and method; the view gets them
     * in the order edit, blocked sources, labels, delete. Nothing is sent when no view is attached
     * or it is not active.
     */
    @Override
    public void showPermissions() {
        if (view != null && view.isActive()) {
            view.setPermissions(
                    permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>|PUT", team.id),
                    permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/blocked_sources/<int:blocked_source_id>|DELETE", team.id),
                    permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/labels|GET", team.id),
                    permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>|DELETE", team.id)
            );
        }
    }

    /**
     * Checks the same PUT route that showPermissions sends as the edit flag, so the button state
     * and the click agree; a denial goes straight to the view, so a view must be attached when
     * this runs.
     */
    @Override
    public void onEditClicked() {
        if (permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>|PUT", team.id)) {
            navigator.navigateToInboxEdit(team, inbox);
        } else {
            view.showPermissionDenied();
        }
    }

    /**
     * Gated by the DELETE route for a single blocked source, the same route showPermissions uses
     * for the blocked-sources flag.
     */
    @Override
    public void onBlockedSourceClicked() {
        if (permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/blocked_sources/<int:blocked_source_id>|DELETE", team.id)) {
            navigator.navigateToBlockedSources(team, inbox);
        } else {
            view.showPermissionDenied();
        }
    }

    /**
     * Gated by the GET route for the inbox's labels, matching the labels flag sent by
     * showPermissions.
     */
    @Override
    public void onLabelsClicked() {
        if (permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/labels|GET", team.id)) {
            navigator.navigateToLabels(team, inbox);
        } else {
            view.showPermissionDenied();
        }
    }

    /**
     * The request starts only after the DELETE check passes; on success the navigator moves to the
     * team's inbox list whatever the view state, while errors reach the view only if it is still
     * attached and active.
     */
    @Override
    public void deleteInbox() {
        if (permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>|DELETE", team.id)) {
            // The request uses team.id and inbox.id; subscribeOn moves it off the caller's thread
            // and observeOn brings the callbacks back to the main thread, where the navigator and
            // view are used.
            repository.deleteInbox(team.id, inbox.id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onComplete() {
                            navigator.navigateToInboxes(team);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null && view.isActive()) {
                                view.showError(e.getMessage());
                            }
                        }

                        // The Disposable is not stored, so detaching the view leaves the request
                        // running, which is why onError checks the view before using it.
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        } else {
            view.showPermissionDenied();
        }
    }

    /**
     * Back navigation is left entirely to the navigator, and no presenter state changes.
     */
    @Override
    public void onBackPressed() {
        navigator.goBack();
    }

    @Override
    public void attachView(InboxSettingsContract.View view) {
        this.view = view;
    }

    /**
     * Clears the view whatever instance is passed in.
     */
    @Override
    public void detachView(InboxSettingsContract.View detachedView) {
        this.view = null;
    }

}
