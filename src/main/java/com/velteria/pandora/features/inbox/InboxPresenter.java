package com.velteria.pandora.features.inbox;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Patch;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.ApiResponse;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.BulkResult;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;
import com.velteria.pandora.repository.WorkspaceRepository;
import com.velteria.pandora.util.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for one inbox of one team. It holds the filter list, the selected filter and the
 * loaded mentions. The view can be detached at any time, so callbacks check view and
 * isActive() before using it.
 */
public class InboxPresenter implements InboxContract.Presenter {
    Team team;
    Inbox inbox;
    Filter selectedFilter;
    WorkspaceRepository repository;
    NavigationController navigator;
    InboxContract.View view;
    Collection<Filter> filters;
    Collection<Mention> mentions;
    private CompositeDisposable subscriptions = new CompositeDisposable();

    public InboxPresenter(WorkspaceRepository repository, NavigationController navigator, Team team, Inbox inbox) {
        this.team = team;
        this.inbox = inbox;
        // Non-null placeholder until selectFilter picks a filter from the loaded list.
        selectedFilter = new Filter();
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public void attachView(InboxContract.View view) {
        this.view = view;
        // Polling is scheduled on every attach, so attaching twice without a detach schedules it
        // twice.
        scheduleUpdates();
    }

    @Override
    public void detachView(InboxContract.View view) {
        this.view = null;
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.clear();
        }
    }

    @Override
    public void start() {
        // start assumes an attached view. Only the filter step below checks for it.
        view.showInboxTitle(inbox);

        view.showInboxStatus(inbox);
        // While the inbox is initializing there is nothing to load. scheduleUpdates calls start
        // again once the status moves from initializing to initialized.
        if (inbox.status == Inbox.Status.initializing ||
                inbox.status == Inbox.Status.initialize_pending) {
            return;
        }

        // Filters are fetched only once. Later refreshes redraw the cached list and the current
        // selection.
        if (filters == null) {
            loadFilters();
        } else if (view != null && view.isActive()) {
            view.showFilters(filters.list);
            view.selectFilter(selectedFilter);
        }
    }

    /**
     * Fetch Inbox filters in background
     */
    public void loadFilters() {
        // Both outcomes end in selectFilter(0), so the first filter in the list is selected
        // afterwards.
        repository
                .getFilters(team.id, inbox.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    if (view != null && view.isActive()) {
                        view.showRefreshing(true);
                    }
                }).subscribe(new ResultCallback<Collection<Filter>>() {
            @Override
            public void onLoading(Collection<Filter> data) {
            }
            @Override
            public void onError(String message, Collection<Filter> data) {
                // On failure a fallback list of the default and saved inbox filters is used, so
                // selectFilter(0) still has an entry to pick.
                filters = new Collection<>(Arrays.asList(Filter.defaultInbox(), Filter.savedInbox()));
                if (view != null && view.isActive()) {
                    view.showError(message);
                    view.showFilters(filters.list);
                }
                selectFilter(0);
            }
            @Override
            public void onSuccess(Collection<Filter> data) {
                // The saved-inbox filter is appended last when the server returned filters. An
                // empty result gets the same default and saved filters as a failure.
                if (!data.isEmpty()) {
                    data.list.add(Filter.savedInbox());
                } else {
                    data = new Collection<>(Arrays.asList(Filter.defaultInbox(), Filter.savedInbox()));
                }

                filters = data;
                if (view != null && view.isActive()) {
                    view.showFilters(filters.list);
                }
                selectFilter(0);
            }
        });
    }

    /**
     * Load mentions of selected filter
     *
     * @param index Index of selected filter
     */
    @Override
    public void selectFilter(int index) {

        // index must be within the loaded filter list. The shown mentions are cleared before the
        // new filter's first page arrives.
        selectedFilter = filters.list.get(index);

        if (view != null && view.isActive()) {
            resetMentions();
            view.selectFilter(selectedFilter);
        }

        loadMentions();
    }

    /**
     * Fetch mentions according to selected filter in background
     */
    public void loadMentions() {

        // First page for the selected filter: up to 10 mentions, replacing the current list
        // (showMentions with true).
        repository
                .getMentions(team.id, inbox.id, selectedFilter, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    if (view != null && view.isActive()) {
                        view.showRefreshing(true);
                    }
                })
                .doOnTerminate(() -> {
                    if (view != null && view.isActive()) {
                        view.showRefreshing(false);
                    }
                })
                .subscribe(new DisposableObserver<Resource<Collection<Mention>>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Resource<Collection<Mention>> resource) {
                        handleResource(resource);
                    }

                    public void handleResource(Resource<Collection<Mention>> resource) {

                        if (resource.status == Resource.Status.SUCCESS) {
                            mentions = resource.data;
                            if (view != null && view.isActive()) {
                                view.showEmptyState(mentions.isEmpty(), resource.message);
                                view.showMentions(mentions, true);
                            }

                        } else if (resource.status == Resource.Status.ERROR) {
                            if (view != null && view.isActive()) {
                                view.showError(resource.message);
                            }
                        }
                    }
                });
    }

    /**
     * Fetch the mentions that follow the last loaded one in background
     */
    @Override
    public void loadMore() {
        // There is no anchor mention until a first page has been loaded.
        if (mentions == null || mentions.isEmpty()) {
            return;
        }
        // Loads up to 10 mentions before the last loaded one, using that mention's id as the
        // anchor, and appends them unless the list was replaced meanwhile.
        Collection<Mention> pagedMentions = mentions;
        repository.getMentionsBefore(team.id, inbox.id, selectedFilter, mentions.list.get(mentions.getCount() - 1).id, 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    if (view != null && view.isActive()) {
                        view.showRefreshing(true);
                    }
                })
                .doOnTerminate(() -> {
                    if (view != null && view.isActive()) {
                        view.showRefreshing(false);
                    }
                })
                .subscribe(new DisposableObserver<Resource<Collection<Mention>>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Resource<Collection<Mention>> resource) {
                        handleResource(resource);
                    }

                    public void handleResource(Resource<Collection<Mention>> resource) {


                        if (resource.status == Resource.Status.SUCCESS && mentions == pagedMentions) {
                            // Appended at the end of the list, after the anchor mention.
                            mentions.list.addAll(resource.data.list);
                            if (view != null && view.isActive()) {
                                view.showEmptyState(mentions.isEmpty(), resource.message);
                                view.showMentions(mentions, false);
                            }
                        } else if (resource.status == Resource.Status.ERROR) {
                            if (view != null && view.isActive()) {
                                view.showError(resource.message);
                            }
                        }
                    }


                });

    }

    /**
     * Fetch missed mentions in background
     */
    @Override
    public void refresh() {
        if (mentions == null || mentions.isEmpty()) {
            return;
        }
        // Loads up to 20 mentions after the first loaded one, using its id as the anchor, and
        // inserts them at the front unless the list was replaced meanwhile.
        Collection<Mention> refreshedMentions = mentions;
        repository
                .getMentionsAfter(team.id, inbox.id, selectedFilter, mentions.list.get(0).id, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    if (view != null && view.isActive()) {
                        view.showRefreshing(true);
                    }
                })
                .doOnTerminate(() -> {
                    if (view != null && view.isActive()) {
                        view.showRefreshing(false);
                    }
                })
                .subscribe(new DisposableObserver<Resource<Collection<Mention>>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Resource<Collection<Mention>> resource) {

                        handleResource(resource);
                    }


                    public void handleResource(Resource<Collection<Mention>> resource) {

                        if (resource.status == Resource.Status.SUCCESS && mentions == refreshedMentions) {
                            Collection<Mention> data = resource.data;
                            List<Mention> newMentions = new ArrayList<>(data.list);
                            Collections.reverse(newMentions);
                            // Inserted at index 0 newest first, like the rest of the list.
                            mentions.list.addAll(0, newMentions);
                            if (view != null && view.isActive()) {
                                view.showEmptyState(mentions.isEmpty(), resource.message);
                                view.showMentions(mentions, false);
                                // The jump button is shown only when new mentions arrived.
                                if (data.list.size() > 0) {
                                    view.showJumpToTop(true, true);
                                }
                            }
                        } else if (resource.status == Resource.Status.ERROR) {
                            if (view != null && view.isActive()) {
                                view.showError(resource.message);
                            }
                        }
                    }

                });

    }

    @Override
    public void jumpToTop() {
        // jumpToTop assumes an attached view, then reloads the first page for the current filter.
        view.scrollToTop();
        view.showJumpToTop(false, true);
        loadMentions();
    }

    /**
     * Update Inbox according to changed filter
     *
     * @param filter Updated filter
     */
    @Override
    public void applyFilter(Filter filter) {
        // Filter changes are ignored until the filter list has been loaded.
        if (filters == null || filters.isEmpty()) {
            return;
        }

        // A deleted filter is removed by equals() match, and the first remaining filter becomes
        // selected.
        if (filter.markedAsDeleted) {
            int index = filters.list.indexOf(filter);
            if (index >= 0) {
                filters.list.remove(index);
            }
            selectedFilter = filters.list.get(0);

        } else if (filter.id != selectedFilter.id) {
            // New filters go just before the last entry, which keeps the saved-inbox filter at the
            // end. With [A, B, Saved], adding C gives [A, B, C, Saved].
            filters.list.add(filters.list.size() - 1, filter);
            selectedFilter = filter;

        } else {
            // Same id as the selection: the edited filter replaces its equal entry in place.
            int index = filters.list.indexOf(filter);
            if (index >= 0) {
                filters.list.set(index, filter);
            }
            selectedFilter = filter;
        }

        // Every branch clears the shown mentions and reloads the first page for the new selection.
        if (view != null && view.isActive()) {
            resetMentions();
            view.showFilters(filters.list);
            view.selectFilter(selectedFilter);
        }

        loadMentions();
    }

    /**
     * Update mentions collection according to mention status that be opened
     *
     * @param mention Updated mention with details
     */
    @Override
    public void updateMention(Mention mention) {
        if (mentions == null || mentions.isEmpty()) {
            return;
        }
        // Matched by equals(), so the opened mention replaces a loaded one only if it is already
        // in the list.
        int idx = mentions.list.indexOf(mention);
        if (idx >= 0) {
            mentions.list.set(idx, mention);
            if (view != null && view.isActive()) {
                view.showMentions(mentions, false);
            }
        }
    }

    /**
     * Add/remove mention from saved list
     *
     * @param mention To be Add/removed item
     * @param save    Boolean to determine what action must apply
     */
    @Override
    public void setMentionSaved(Mention mention, boolean save) {
        // Sends a one-item bulk patch. On success, every loaded mention whose id matches a
        // returned item is replaced by the returned copy.
        Patch patch = Patch.markAsSaved(save);
        repository
                .patchMentions(team.id, inbox.id, Collections.singletonList(mention), patch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<BulkResult<Mention>>() {
                    @Override
                    public void onLoading(BulkResult<Mention> data) {

                    }

                    @Override
                    public void onError(String message, BulkResult<Mention> data) {
                        if (view != null && view.isActive()) {
                            view.showError(message);
                        }
                    }

                    @Override
                    public void onSuccess(BulkResult<Mention> data) {
                        for (int i = 0; i < mentions.list.size(); i++) {
                            for (ApiResponse<Mention> response : data.result) {
                                if (mentions.list.get(i).id == response.data.id) {
                                    mentions.list.set(i, response.data);
                                }
                            }
                        }
                        if (view != null && view.isActive()) {
                            view.showMentions(mentions, false);

                        }
                    }

                });
    }

    @Override
    public void openFilterSettings() {
        if (view != null && view.isActive()) {
            // This asks the view to open the filter editor for the selected filter.
            view.showFilterSettings(selectedFilter);
        }
    }

    @Override
    public void openMention(Mention mention) {
        // Assumes an attached view.
        view.openMention(mention);
    }

    @Override
    public void openSource(Source source) {
        navigator.openSource(team, inbox, source);
    }

    /**
     * Periodically fetch new mentions and poll the inbox status
     */
    protected void scheduleUpdates() {
        // Locked inboxes are not polled at all.
        if (inbox.status.isLocked()) {
            return;
        }

        Disposable mentionUpdates, inboxUpdates;
        // First tick comes after the inbox's remaining update time, then one every update
        // interval, both in seconds. Each tick calls refresh(), which loads mentions newer than the
        // first loaded one. With remaining 30 and interval 300, ticks come at 30 s, 330 s and 630
        // s.
        mentionUpdates = Observable.interval(inbox.getUpdateRemainingTime(), inbox.getUpdateInterval(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    refresh();
                });

        inboxUpdates = repository
                .getInbox(team.id, inbox.id)
                .repeatWhen(observable -> observable
                        .delay(1L, TimeUnit.MINUTES))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultCallback<Inbox>() {

                    @Override
                    public void onLoading(Inbox data) {

                    }

                    @Override
                    public void onError(String message, Inbox data) {
                        if (view != null && view.isActive()) {
                            view.showError(message);
                        }
                    }

                    @Override
                    public void onSuccess(Inbox data) {
                        // The old status is kept so that only the move from initializing to
                        // initialized triggers start(), which then loads filters. Other results
                        // only update the inbox in the view.
                        Inbox.Status prev = inbox.status;
                        inbox = data;
                        if (prev.isInitializing() && inbox.status.isInitialized()) {
                            start();
                        } else if (view != null && view.isActive()) {
                            view.showInboxStatus(inbox);
                        }
                    }
                });

        // Both are added to the same container that detachView acts on.
        subscriptions.add(mentionUpdates);
        subscriptions.add(inboxUpdates);
    }

    /**
     * Callers check the view first. This shows no empty-state message, an empty list as a full
     * replacement, and the jump button hidden.
     */
    protected void resetMentions() {
        view.showEmptyState(false, null);
        view.showMentions(new Collection<>(), true);
        view.showJumpToTop(false, false);
    }
}
