/*
 * Loads a source's mentions from the repository in pages of 10, keeps them in one shared
 * collection and pushes updates to an attached view. refresh replaces the collection, loadMore
 * appends to it, and setMentionSaved swaps in patched mentions. Each request runs on the io
 * scheduler and delivers its results on the main thread. attachView sets the view and detachView
 * clears it. Asynchronous callbacks check that the view is present and active, but loadSource and
 * openSourceLink call it directly and so need an attached view.
 */
package com.velteria.pandora.features.source;

import com.velteria.pandora.components.access.TeamAccessStore;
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

import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SourcePresenter implements SourceContract.Presenter {

    private WorkspaceRepository repository;
    private NavigationController navigator;

    private Team team;
    private Inbox inbox;
    private Source source;
    /**
     * Null until the first successful refresh. loadMore does nothing while it is null or empty,
     * and setMentionSaved patches entries inside it.
     */
    private Collection<Mention> mentions;
    private Filter filter;

    private SourceContract.View view;

    public SourcePresenter(WorkspaceRepository repository, TeamAccessStore accessChecker, NavigationController navigator, Team team, Inbox inbox, Source source) {
        this.team = team;
        this.inbox = inbox;
        this.source = source;

        // The filter is fixed per source and reused by every page request.
        filter = Filter.sourceHistory(source);

        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public void attachView(SourceContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(SourceContract.View view) {
        // Ignores the argument and clears whichever view is attached.
        this.view = null;
    }

    @Override
    public void loadSource() {
        view.showSource(source);
    }

    @Override
    public void refresh() {
        // The 10 is the page size. Loading is shown on subscribe and hidden on terminate, whether
        // the stream completes or fails.
        repository.getMentions(team.id, inbox.id, filter, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    if (view != null && view.isActive()) {
                        view.setLoading(true);
                    }
                })
                .doOnTerminate(() -> {
                    if (view != null && view.isActive()) {
                        view.setLoading(false);
                    }
                })
                .subscribe(new DisposableObserver<Resource<Collection<Mention>>>() {
                    @Override
                    public void onNext(Resource<Collection<Mention>> mentionCollectionResource) {
                        handleResource(mentionCollectionResource);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResource(Resource<Collection<Mention>> mentionCollectionResource) {
                        // Only SUCCESS and ERROR are handled, and any other status changes
                        // nothing. A success replaces the whole collection and tells the view to
                        // replace its list.
                        if (mentionCollectionResource.status == Resource.Status.SUCCESS) {
                            mentions = mentionCollectionResource.data;
                            if (view != null && view.isActive()) {
                                view.showMentions(mentions, true);
                            }
                        } else if (mentionCollectionResource.status == Resource.Status.ERROR) {
                            if (view != null && view.isActive()) {
                                view.showMessage(mentionCollectionResource.message);
                            }
                        }
                    }
                });
    }

    @Override
    public void loadMore() {
        if (mentions == null || mentions.isEmpty()) {
            return;
        }

        // Next page starts after the id of the last loaded mention; it belongs to this list only.
        Collection<Mention> pagedMentions = mentions;
        // The cursor is the id of the last mention held. With 25 mentions loaded, the request asks
        // for up to 10 mentions before the id at index 24.
        repository.getMentionsBefore(team.id, inbox.id, filter, mentions.list.get(mentions.getCount() - 1).id, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    if (view != null && view.isActive()) {
                        view.setLoading(true);
                    }
                })
                .doOnTerminate(() -> {
                    if (view != null && view.isActive()) {
                        view.setLoading(false);
                    }
                })
                .subscribe(new DisposableObserver<Resource<Collection<Mention>>>() {
                    @Override
                    public void onNext(Resource<Collection<Mention>> mentionCollectionResource) {
                        handleResource(mentionCollectionResource);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResource(Resource<Collection<Mention>> mentionCollectionResource) {
                        // If a refresh replaced mentions while this page was loading, the identity
                        // check fails and the page is dropped instead of being appended to the new
                        // list. Errors are still reported either way.
                        if (mentionCollectionResource.status == Resource.Status.SUCCESS && mentions == pagedMentions) {
                            // Appends in place to the shared list, then asks the view to show it
                            // without replacing the adapter.
                            mentions.list.addAll(mentionCollectionResource.data.list);
                            if (view != null && view.isActive()) {
                                view.showMentions(mentions, false);
                            }
                        } else if (mentionCollectionResource.status == Resource.Status.ERROR) {
                            if (view != null && view.isActive()) {
                                view.showMessage(mentionCollectionResource.message);
                            }
                        }
                    }

                });
    }

    @Override
    public void setMentionSaved(Mention mention, boolean value) {
        Patch patch = Patch.markAsSaved(value);

        // Patches just this one mention. The callback then replaces the matching entries in
        // mentions by id.
        repository.patchMentions(team.id, inbox.id, Collections.singletonList(mention), patch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<BulkResult<Mention>>() {
                    @Override
                    public void onError(String message, BulkResult<Mention> mentionBulkResult) {
                        showError(message, mentionBulkResult);
                    }

                    @Override
                    public void onSuccess(BulkResult<Mention> mentionBulkResult) {
                        updateMentions(mentionBulkResult);
                    }

                    @Override
                    public void onLoading(BulkResult<Mention> mentionBulkResult) {
                        showLoading(mentionBulkResult);
                    }

                    public void updateMentions(BulkResult<Mention> mentionBulkResult) {
                        // Compares every loaded mention with every returned one and swaps in the
                        // server's copy wherever the ids match. With 30 mentions loaded and one
                        // returned, that means 30 comparisons.
                        for (int i = 0; i < mentions.list.size(); i++) {
                            for (ApiResponse<Mention> response : mentionBulkResult.result) {
                                if (mentions.list.get(i).id == response.data.id) {
                                    mentions.list.set(i, response.data);
                                }
                            }
                        }

                        // Passing false keeps the adapter and the scroll state, so the list
                        // updates in place.
                        if (view != null && view.isActive()) {
                            view.showMentions(mentions, false);
                        }
                    }

                    public void showError(String message, BulkResult<Mention> mentionBulkResult) {
                        if (view != null && view.isActive()) {
                            view.showMessage(message);
                        }
                    }

                    public void showLoading(BulkResult<Mention> mentionBulkResult) {

                    }

                });
    }

    @Override
    public void openMention(Mention mention) {
        // Navigates through the shared controller, using the team and inbox this presenter was
        // built for.
        navigator.openMention(team, inbox, mention);
    }

    @Override
    public void blockSource() {
        // Only failures reach the view; after a successful removal the screen stays as it is.
        repository.removeSourceFromInbox(team.id, inbox.id, source.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void openSourceLink() {
        view.openSourceLink(source);
    }

}
