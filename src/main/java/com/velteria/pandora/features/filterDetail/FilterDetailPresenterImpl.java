/*
 * Applies each view action to the edited filter's conditions: terms, excluded terms, sources,
 * labels, dates and the read flag. Three kinds of repository call run on the io scheduler and
 * report back on the main thread: source search, label loading, and filter update or delete.
 * attachView redraws the current filter and either fetches labels or reuses the cached list;
 * detachView drops the view so late results are skipped. Save, delete and apply all end by handing
 * the filter to closeWithFilter.
 */
package com.velteria.pandora.features.filterDetail;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;
import com.velteria.pandora.repository.WorkspaceRepository;
import com.velteria.pandora.util.ResultCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Edits one filter in memory and only writes it on save or delete. View calls are guarded by an
 * isActive check, since the view can go away while a request is still running.
 */
public class FilterDetailPresenterImpl implements FilterDetailContract.FilterDetailPresenter {
    FilterDetailContract.FilterDetailView view;
    long teamId;
    long inboxId;
    Filter filter;
    WorkspaceRepository repository;
    NavigationController navigator;
    /**
     * Stays null until the first successful label load; attachView uses that null to decide
     * whether to fetch.
     */
    List<Label> labels;
    /**
     * Latest query given to searchSources; each response is compared against it so replies to
     * older queries are dropped.
     */
    String searchText;

    /**
     * The given filter is kept by reference, so edits made here act on the caller's object.
     */
    public FilterDetailPresenterImpl(long teamId, long inboxId, Filter filter, WorkspaceRepository repository, NavigationController navigator) {
        this.teamId = teamId;
        this.inboxId = inboxId;
        this.filter = filter;
        this.repository = repository;
        this.navigator = navigator;
        // start from an empty filter, or make sure a given one has conditions
        if (this.filter == null) this.filter = new Filter();
        else if (this.filter.conditions == null) this.filter.conditions = new Filter.Params();
    }

    @Override
    public void setMarkedAsRead(boolean markedAsRead) {
        filter.conditions.marked_as_read = markedAsRead;
    }

    @Override
    public void addTerm(String term) {
        // Blank or whitespace-only terms are ignored, but a kept term is stored untrimmed, e.g. "
        // tax " keeps its spaces.
        if (term == null || term.trim().length() == 0) return;
        // The duplicate check is case-sensitive while removal is not: adding "Tax" after "tax"
        // keeps both, and removeTerm("TAX") drops only the first match found.
        if (!filter.conditions.terms.contains(term)) {
            filter.conditions.terms.add(term);
            // The chip is shown only for a newly added term, so a duplicate add changes nothing on
            // screen.
            if (view != null && view.isActive()) view.showTerm(term);
        }
    }

    @Override
    public void removeTerm(String term) {
        // Removal is matched case-insensitively, and the matched entry is the one removed.
        for(String t: filter.conditions.terms) {
            if (t.equalsIgnoreCase(term)) {
                filter.conditions.terms.remove(t);
                break;
            }
        }
    }

    @Override
    public void addNotTerm(String term) {
        // Same rules as addTerm, applied to the excluded terms.
        if (term == null || term.trim().length() == 0) return;
        if (!filter.conditions.not_terms.contains(term)) {
            filter.conditions.not_terms.add(term);
            if (view != null && view.isActive()) view.showNotTerm(term);
        }
    }

    @Override
    public void removeNotTerm(String term) {
        // Same case-insensitive, first-match removal as removeTerm; the view is not told about the
        // removal.
        for(String t: filter.conditions.not_terms) {
            if (t.equalsIgnoreCase(term)) {
                filter.conditions.not_terms.remove(t);
                break;
            }
        }
    }

    @Override
    public void addSource(Source source) {
        if (source == null) return;
        // Duplicates are detected through contains, so this depends on Source equality; a newly
        // added source also clears the suggestion list.
        if (!filter.conditions.sources.contains(source)) {
            filter.conditions.sources.add(source);
            if (view != null && view.isActive()){
                view.showSource(source);
                view.clearSuggestions();
            }
        }
    }

    @Override
    public void removeSource(Source source) {
        // Removing a source that is not present does nothing.
        if (filter.conditions.sources.contains(source)) filter.conditions.sources.remove(source);
    }

    @Override
    public void searchSources(String text) {
        // Recorded before the request starts, so a slower reply to an earlier query can be
        // recognised and dropped.
        searchText = text;
        // text must be non-null; an empty query clears the suggestions without making a request.
        // The view is used without a null check here, so a view must be attached.
        if (text.length() == 0) {
            view.clearSuggestions();
        }else {
            repository.searchSources(teamId, inboxId, text)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .debounce(400L, TimeUnit.MILLISECONDS)
                    .filter(new io.reactivex.functions.Predicate<Resource<Collection<Source>>>() {
                        @Override
                        public boolean test(Resource<Collection<Source>> resource) {
                            return text.length() > 0;
                        }
                    })
                    .subscribe(new ResultCallback<Collection<Source>>(){

                        // The comparison ignores case, e.g. a reply for "bbc" is still shown while
                        // searchText is "BBC".
                        @Override
                        public void onSuccess(Collection<Source> data) {
                            // only show results that still match the latest query
                            if (text.equalsIgnoreCase(searchText) && view != null && view.isActive())
                                view.showSources(data.list);
                        }

                        @Override
                        public void onError(String message, Collection<Source> data) {
                            if (view != null && view.isActive()) view.showError(message);
                        }

                        @Override
                        public void onLoading(Collection<Source> data) {

                        }
                    });

        }
    }

    /**
     * Both picker methods call the view without a null check, so they need an attached view.
     */
    @Override
    public void showStartDatePicker() {
        view.showStartDatePicker(filter.conditions.datetime_start);
    }

    @Override
    public void showEndDatePicker() {
        view.showEndDatePicker(filter.conditions.datetime_end);
    }

    @Override
    public void setStartDate(String startDate) {
        filter.conditions.datetime_start = startDate;
    }


    @Override
    public void setEndDate(String endDate) {
        filter.conditions.datetime_end = endDate;
    }

    /**
     * Label add and remove rely on Label equality and do not refresh the view.
     */
    @Override
    public void addLabel(Label label) {
        if (!filter.conditions.labels.contains(label)) filter.conditions.labels.add(label);
    }

    @Override
    public void removeLabel(Label label) {
        if (filter.conditions.labels.contains(label)) filter.conditions.labels.remove(label);
    }

    @Override
    public void clearFilter() {
        // After clearing, both the filter fields and the label selection are redrawn; labels is
        // still null if loading has not finished or has failed.
        filter.clear();
        if (view != null && view.isActive()) {
            view.showFilter(filter);
            view.showLabels(labels, filter.conditions.labels);
        }
    }

    @Override
    public void promptFilterName() {
        if (view != null && view.isActive()) {
            // A filter that is not updatable opens the panel with an empty name; an updatable one
            // is prefilled with its current name.
            view.showNameDialog(true, !filter.isUpdatable() ? "": filter.name);
        }
    }

    @Override
    public void saveFilter(String name) {
        // Blank names are ignored without showing an error.
        if (name == null || name.trim().length() <= 0) return;
        // The name is set on the local filter before the request, so it stays changed even if the
        // update fails.
        filter.name = name;
        repository.updateFilter(teamId, inboxId, filter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<Filter>(){

                    @Override
                    public void onSuccess(Filter data) {
                        // The filter returned by the repository replaces the local one, and that
                        // returned object is what closeWithFilter receives.
                        filter = data;
                        if (view != null && view.isActive()) view.closeWithFilter(filter);
                    }

                    @Override
                    public void onError(String message, Filter data) {
                        if (view != null && view.isActive()) view.showError(message);
                    }

                    @Override
                    public void onLoading(Filter data) {

                    }
                });
    }

    @Override
    public void deleteFilter() {
        // Uses the current filter's id as it stands; the local filter is flagged only after the
        // repository completes.
        repository.deleteFilter(teamId, inboxId, filter.id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Deletion is reported through closeWithFilter with the flag set, so the
                        // receiver has to check markedAsDeleted.
                        filter.markedAsDeleted = true;
                        if (view != null && view.isActive())
                            view.closeWithFilter(filter);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null && view.isActive())
                            view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void applyFilter() {
        // Applies without saving: the in-memory filter is handed back as it is.
        if (view != null && view.isActive())
            view.closeWithFilter(filter);
    }

    @Override
    public void attachView(FilterDetailContract.FilterDetailView view) {
        // Stored before showFilter, so the view calls made during attach and any later results
        // reach this view.
        this.view = view;
        view.showFilter(filter);
        // labels are loaded once and reused afterwards
        if (labels == null) loadLabels();
        else view.showLabels(labels, filter.conditions.labels);
    }

    @Override
    public void detachView(FilterDetailContract.FilterDetailView view) {
        // The argument is ignored; whichever view is attached gets dropped.
        this.view = null;
    }

    /**
     * Can be called again; each call starts a new request, and a later success overwrites labels.
     * Results reported through onLoading are ignored.
     */
    public void loadLabels() {
        repository.getLabels(teamId, inboxId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<Collection<Label>>(){

                    @Override
                    public void onSuccess(Collection<Label> data) {
                        onLabelsLoaded(data);
                    }

                    @Override
                    public void onError(String message, Collection<Label> data) {
                        onLabelsError(message, data);
                    }

                    @Override
                    public void onLoading(Collection<Label> data) {
                        onLabelsNext(data);
                    }

                    public void onLabelsLoaded(Collection<Label> collection) {
                        labels = collection.list;
                        if (view != null && view.isActive()) view.showLabels(labels, filter.conditions.labels);
                    }

                    public void onLabelsError(String message, Collection<Label> collection) {
                        // On error the view still receives the selected labels, with null for the
                        // available list, and labels stays null so the next attach fetches again.
                        if (view != null && view.isActive()) view.showLabels(null, filter.conditions.labels);
                    }

                    public void onLabelsNext(Collection<Label> collection) {

                    }
                });

    }
}
