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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for one inbox of one team. It holds the filter list, the selected filter and the
 * loaded mentions. The view can be detached at any time, so callbacks check view and
 * isViewActive() before using it.
 */
public class InboxPresenter implements InboxContract.Presenter {
    Team team;
    Inbox inbox;
    Filter selectedFilter;
    WorkspaceRepository repository;
    NavigationController navigator;
    InboxContract.View2 view;
    Collection<Filter> filters;
    Collection<Mention> mentions;
    private c.c.b.a_2 subscriptions = new c.c.b.a_2();

    public InboxPresenter(WorkspaceRepository repository, NavigationController navigator, Team team, Inbox inbox) {
        this.team = team;
        this.inbox = inbox;
        // Non-null placeholder until loadPage picks a filter from the loaded list.
        selectedFilter = new Filter();
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public void attachView(InboxContract.View2 view) {
        this.view = view;
        // Polling is scheduled on every attach, so attaching twice without a detach schedules it
        // twice.
        scheduleUpdates();
    }

    @Override
    public void detachView(InboxContract.View2 view) {
        this.view = null;
        if (subscriptions != null && !subscriptions.b()) {
            subscriptions.c();
        }
    }

    @Override
    public void refresh() {
        // refresh assumes an attached view. Only the filter step below checks for it.
        view.showInbox(inbox);

        view.updateInbox(inbox);
        // While the inbox is initializing there is nothing to load. scheduleUpdates calls refresh
        // again once the status moves from initializing to initialized.
        if (inbox.status == Inbox.Status.initializing ||
                inbox.status == Inbox.Status.initialize_pending) {
            return;
        }

        // Filters are fetched only once. Later refreshes redraw the cached list and the current
        // selection.
        if (filters == null) {
            loadFilters();
        } else if (view != null && view.isViewActive()) {
            view.showFilters(filters.list);
            view.highlightFilter(selectedFilter);
        }
    }

    /**
     * Fetch Inbox filters in background
     */
    public void loadFilters() {
        // Both outcomes end in loadPage(0), so the first filter in the list is selected
        // afterwards.
        repository
                .getFilters(team.id, inbox.id)
                .b(c.c.h.a_2.b())
                .a(c.c.a.b.a_2.a())
                .b(subscription -> {
                    if (view != null && view.isViewActive()) {
                        view.setRefreshing(true);
                    }
                }).b(new ResultCallback<Collection<Filter>>() {
            @Override
            public void onLoading(Collection<Filter> data) {
            }
            @Override
            public void onFailure(String message, Collection<Filter> data) {
                // On failure a fallback list of the default and saved inbox filters is used, so
                // loadPage(0) still has an entry to pick.
                filters = new Collection<>(Arrays.asList(Filter.defaultInbox(), Filter.savedInbox()));
                if (view != null && view.isViewActive()) {
                    view.showMessage(message);
                    view.showFilters(filters.list);
                }
                loadPage(0);
            }
            @Override
            public void onSuccess(Collection<Filter> data) {
                // The saved-inbox filter is appended last only when the server returned filters.
                // An empty result is kept as is.
                if (!data.isEmpty()) {
                    data.list.add(Filter.savedInbox());
                }

                filters = data;
                if (view != null && view.isViewActive()) {
                    view.showFilters(filters.list);
                }
                loadPage(0);
            }
        });
    }

    /**
     * Load mentions of selected filter
     *
     * @param index Index of selected filter
     */
    @Override
    public void loadPage(int index) {

        // index must be within the loaded filter list. The shown mentions are cleared before the
        // new filter's first page arrives.
        selectedFilter = filters.list.get(index);

        if (view != null && view.isViewActive()) {
            resetMentions();
            view.highlightFilter(selectedFilter);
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
                .b(c.c.h.a_2.b())
                .a(c.c.a.b.a_2.a())
                .b(subscription -> {
                    if (view != null && view.isViewActive()) {
                        view.setRefreshing(true);
                    }
                })
                .b(() -> {
                    if (view != null && view.isViewActive()) {
                        view.setRefreshing(false);
                    }
                })
                .b(new c.c.f.b_2<Resource<Collection<Mention>>>() {
                    @Override
                    public void a(Throwable e) {
                        if (view != null && view.isViewActive()) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void i_() {

                    }

                    @Override
                    public void b_(Resource<Collection<Mention>> resource) {
                        a(resource);
                    }

                    public void a(Resource<Collection<Mention>> resource) {

                        if (resource.status == Resource.Status.SUCCESS) {
                            mentions = resource.data;
                            if (view != null && view.isViewActive()) {
                                view.showEmptyState(mentions.isEmpty(), resource.message);
                                view.showMentions(mentions, true);
                            }

                        } else if (resource.status == Resource.Status.ERROR) {
                            if (view != null && view.isViewActive()) {
                                view.showMessage(resource.message);
                            }
                        }
                    }
                });
    }

    /**
     * Fetch the mentions that follow the last loaded one in background
     */
    @Override
    public void markAllRead() {
        // There is no anchor mention until a first page has been loaded.
        if (mentions == null || mentions.isEmpty()) {
            return;
        }
        // Loads up to 10 mentions before the last loaded one, using that mention's id as the
        // anchor, and appends them.
        repository.getMentionsBefore(team.id, inbox.id, selectedFilter, mentions.list.get(mentions.getCount() - 1).id, 10)
                .b(c.c.h.a_2.b()).a(c.c.a.b.a_2.a())
                .b(subscription -> {
                    if (view != null && view.isViewActive()) {
                        view.setRefreshing(true);
                    }
                })
                .b(() -> {
                    if (view != null && view.isViewActive()) {
                        view.setRefreshing(false);
                    }
                })
                .b(new c.c.f.b_2<Resource<Collection<Mention>>>() {
                    @Override
                    public void a(Throwable e) {
                        if (view != null && view.isViewActive()) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void i_() {

                    }

                    @Override
                    public void b_(Resource<Collection<Mention>> resource) {
                        a(resource);
                    }

                    public void a(Resource<Collection<Mention>> resource) {


                        if (resource.status == Resource.Status.SUCCESS) {
                            Collection data = resource.data;
                            // Appended at the end of the list, after the anchor mention.
                            mentions.list.addAll(data.list);
                            if (view != null && view.isViewActive()) {
                                view.showEmptyState(mentions.isEmpty(), resource.message);
                                view.showMentions(mentions, false);
                            }
                        } else if (resource.status == Resource.Status.ERROR) {
                            if (view != null && view.isViewActive()) {
                                view.showMessage(resource.message);
                            }
                        }
                    }


                });

    }

    /**
     * Fetch missed mentions in background
     */
    @Override
    public void stop() {
        if (mentions == null || mentions.isEmpty()) {
            return;
        }
        // Loads up to 20 mentions after the first loaded one, using its id as the anchor, and
        // inserts them at the front.
        repository
                .getMentionsAfter(team.id, inbox.id, selectedFilter, mentions.list.get(0).id, 20)
                .b(c.c.h.a_2.b())
                .a(c.c.a.b.a_2.a())
                .b(subscription -> {
                    if (view != null && view.isViewActive()) {
                        view.setRefreshing(true);
                    }
                })
                .b(() -> {
                    if (view != null && view.isViewActive()) {
                        view.setRefreshing(false);
                    }
                })
                .b(new c.c.f.b_2<Resource<Collection<Mention>>>() {
                    @Override
                    public void a(Throwable e) {
                        if (view != null && view.isViewActive()) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void i_() {

                    }

                    @Override
                    public void b_(Resource<Collection<Mention>> resource) {

                        a(resource);
                    }


                    public void a(Resource<Collection<Mention>> resource) {

                        if (resource.status == Resource.Status.SUCCESS) {
                            Collection data = resource.data;
                            List<Mention> newMentions = new ArrayList<>(data.list);
                            Collections.reverse(newMentions);
                            // Inserted at index 0 in the order the server returned them.
                            mentions.list.addAll(0, data.list);
                            if (view != null && view.isViewActive()) {
                                view.showEmptyState(mentions.isEmpty(), resource.message);
                                view.showMentions(mentions, false);
                                // The loading state is set only when new mentions arrived.
                                if (data.list.size() > 0) {
                                    view.setLoadingState(true, true);
                                }
                            }
                        } else if (resource.status == Resource.Status.ERROR) {
                            if (view != null && view.isViewActive()) {
                                view.showMessage(resource.message);
                            }
                        }
                    }

                });

    }

    @Override
    public void start() {
        // start assumes an attached view, then reloads the first page for the current filter.
        view.hideProgress();
        view.setLoadingState(false, true);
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
        if (view != null && view.isViewActive()) {
            resetMentions();
            view.showFilters(filters.list);
            view.highlightFilter(selectedFilter);
        }

        loadMentions();
    }

    /**
     * Update mentions collection according to mention status that be opened
     *
     * @param mention Updated mention with details
     */
    @Override
    public void openMention(Mention mention) {
        if (mentions == null || mentions.isEmpty()) {
            return;
        }
        // Matched by equals(), so the opened mention replaces a loaded one only if it is already
        // in the list.
        int idx = mentions.list.indexOf(mention);
        if (idx >= 0) {
            mentions.list.set(idx, mention);
            if (view != null && view.isViewActive()) {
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
                .b(c.c.h.a_2.b())
                .a(c.c.a.b.a_2.a())
                .b(new ResultCallback<BulkResult<Mention>>() {
                    @Override
                    public void onLoading(BulkResult<Mention> data) {

                    }

                    @Override
                    public void onFailure(String message, BulkResult<Mention> data) {
                        if (view != null && view.isViewActive()) {
                            view.showMessage(message);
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
                        if (view != null && view.isViewActive()) {
                            view.showMentions(mentions, false);

                        }
                    }

                });
    }

    @Override
    public void showFilters() {
        if (view != null && view.isViewActive()) {
            // This asks the view to remove the selected filter.
            view.removeFilter(selectedFilter);
        }
    }

    @Override
    public void dismissMention(Mention mention) {
        // Assumes an attached view.
        view.removeMention(mention);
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

        c.c.b.b_2 progressUpdates, inboxUpdates;
        // First tick comes after the inbox's remaining update time, then one every update
        // interval, both in seconds. Each tick calls stop(), which loads mentions newer than the
        // first loaded one. With remaining 30 and interval 300, ticks come at 30 s, 330 s and 630
        // s.
        progressUpdates = c.c.g_2.a(inbox.getUpdateRemainingTime(), inbox.getUpdateInterval(), TimeUnit.SECONDS)
                .b(c.c.h.a_2.a())
                .a(c.c.a.b.a_2.a())
                .c(tick -> {
                    stop();
                });

        inboxUpdates = repository
                .getInbox(team.id, inbox.id)
                .d(observable -> observable
                        .b(1L, TimeUnit.MINUTES))
                .b(c.c.h.a_2.b())
                .a(c.c.a.b.a_2.a())
                .d(new ResultCallback<Inbox>() {

                    @Override
                    public void onLoading(Inbox data) {

                    }

                    @Override
                    public void onFailure(String message, Inbox data) {
                        if (view != null && view.isViewActive()) {
                            view.showMessage(message);
                        }
                    }

                    @Override
                    public void onSuccess(Inbox data) {
                        // The old status is kept so that only the move from initializing to
                        // initialized triggers refresh(), which then loads filters. Other results
                        // only update the inbox in the view.
                        Inbox.Status prev = inbox.status;
                        inbox = data;
                        if (prev.isInitializing() && inbox.status.inInitialized()) {
                            refresh();
                        } else if (view != null && view.isViewActive()) {
                            view.updateInbox(inbox);
                        }
                    }
                });

        // Both are added to the same container that detachView acts on.
        subscriptions.a(progressUpdates);
        subscriptions.a(inboxUpdates);
    }

    /**
     * Callers check the view first. This shows no empty-state message, an empty list as a full
     * replacement, and the loading state off.
     */
    protected void resetMentions() {
        view.showEmptyState(false, null);
        view.showMentions(new Collection<>(), true);
        view.setLoadingState(false, false);
    }
}
