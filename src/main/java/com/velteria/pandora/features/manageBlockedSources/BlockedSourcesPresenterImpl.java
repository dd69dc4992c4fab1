/*
 * Loads the blocked sources of one team's inbox and unblocks a source by adding it back to that
 * inbox. Both requests run on the io scheduler and deliver on the Android main thread. The view is
 * held between attachView and detachView, and every UI call first checks that it is non-null and
 * active. The last loaded list is kept in sources and shared by both operations: unblockSource
 * acts only on a source in that list, so a load must have succeeded first.
 */
package com.velteria.pandora.features.manageBlockedSources;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesContract.BlockedSourcesPresenter;
import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesContract.BlockedSourcesView;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;
import com.velteria.pandora.util.ResultCallback;

import java.util.List;

class BlockedSourcesPresenterImpl implements BlockedSourcesPresenter {


    private BlockedSourcesView view;
    /**
     * Null until the first successful load; each later load replaces it.
     */
    private List<Source> sources;
    private Team team;
    private Inbox inbox;

    private TeamAccessStore accessChecker;
    private WorkspaceRepository repository;
    private NavigationController navigator;

    public BlockedSourcesPresenterImpl(WorkspaceRepository repository,
                                       TeamAccessStore accessChecker,
                                       NavigationController navigator,
                                       Team team,
                                       Inbox inbox) {

        this.team = team;
        this.inbox = inbox;
        this.accessChecker = accessChecker;
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public void loadBlockedSources() {

        // team and inbox must be non-null here, because their ids are read directly.
        repository.getBlockedSources(team.id, inbox.id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The view may be detached or no longer active by the time the request
                    // starts or ends, so each UI call is guarded.
                    if (view != null && view.isActive())
                        view.setLoading(true);
                })
                .doFinally(() -> {
                    // Runs after success, error or disposal, so the spinner is always cleared.
                    if (view != null && view.isActive())
                        view.setLoading(false);
                })
                .subscribe(new ResultCallback<List<Source>>() {
                    @Override
                    public void onSuccess(List<Source> data) {
                        setSources(data);
                    }

                    @Override
                    public void onError(String message, List<Source> data) {
                        // Only the message reaches the view; data is passed on but not used.
                        handleError(message, data);
                    }

                    @Override
                    public void onLoading(List<Source> data) {

                    }
                });
    }

    @Override
    public void unblockSource(Source source) {

        // Membership relies on Source.equals; a source not in the last loaded list is silently
        // ignored.
        if (!sources.contains(source))
            return;

        // Adding the source back to the inbox is what unblocks it.
        repository.addSourceToInbox(team.id, inbox.id, source.id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {
                        // Only the in-memory list changes, because the view already removed the
                        // chip.
                        sources.remove(source);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list still holds the source, so redrawing it restores the chip the
                        // view removed.
                        if (view != null && view.isActive()) {
                            view.showError(e.getMessage());
                            view.showSources(sources);
                        }
                    }
                });
    }

    /**
     * The returned list is kept by reference and later changed by unblockSource.
     */
    private void setSources(List<Source> sources) {
        this.sources = sources;
        if (view != null && view.isActive())
            view.showSources(this.sources);
    }

    private void handleError(String message, List<Source> data) {

        if (view != null && view.isActive())
            view.showError(message);
    }

    @Override
    public void attachView(BlockedSourcesView view) {
        this.view = view;
    }

    @Override
    public void detachView(BlockedSourcesView view) {
        // The argument is ignored; whichever view is attached gets cleared.
        this.view = null;
    }
}
