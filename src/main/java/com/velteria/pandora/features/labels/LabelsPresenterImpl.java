/*
 * Runs label create, read, update and delete for one team's inbox through the repository. It keeps
 * the current labels in memory and pushes that list to the attached view. Each operation
 * subscribes on the io scheduler and delivers its result on the main thread, so cache edits and
 * view calls both happen on the main thread. loadLabels replaces the cache wholesale, while add,
 * update and delete patch it in place; until a load succeeds they patch the empty Collection made
 * in the constructor. attachView and detachView set and clear the single view reference that every
 * callback checks before use.
 */
package com.velteria.pandora.features.labels;

import com.velteria.pandora.util.ResultCallback;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

public class LabelsPresenterImpl implements LabelsContract.Presenter {

    private Team team;
    private Inbox inbox;
    /**
     * In-memory copy of the inbox's labels: replaced on each successful load and edited in place
     * by add, update and delete.
     */
    private Collection<Label> labels;
    /**
     * Null while no view is attached; every callback checks it, and isActive, before calling it.
     */
    private LabelsContract.View view;
    private WorkspaceRepository repository;

    public LabelsPresenterImpl(WorkspaceRepository repository, Team team, Inbox inbox) {
        this.team = team;
        this.inbox = inbox;
        labels = new Collection<>();
        this.repository = repository;
    }

    @Override
    public void loadLabels() {
        // The repository call runs on the io scheduler, and the callbacks below run on the main
        // thread, where the view may be touched.
        repository.getLabels(team.id, inbox.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultCallback<Collection<Label>>() {
            @Override
            public void onSuccess(Collection<Label> labelCollection) {
                labels = labelCollection;
                // A detached or inactive view gets nothing, but the cache is still updated.
                if (view != null && view.isActive())
                    view.showLabels(labels.list);
            }

            @Override
            public void onError(String error, Collection<Label> labelCollection) {
                // On failure the view is first cleared with a null list and then shown the error;
                // the cached labels stay as they were.
                if (view != null && view.isActive()) {
                    view.showLabels(null);
                    view.showError(error);
                }
            }

            // Loading states are ignored, so nothing is shown until success or error.
            @Override
            public void onLoading(Collection<Label> labelCollection) {
            }
        });
    }

    @Override
    public void addLabel(Label label) {
        // addLabel and updateLabel both call saveLabel; they differ only in how the saved result
        // is merged into the cache.
        repository.saveLabel(team.id, inbox.id, label).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultCallback<Label>() {
            @Override
            public void onSuccess(Label label) {
                // The label returned by the repository is appended, not the argument, so values
                // filled in by the save are kept.
                labels.list.add(label);
                if (view != null && view.isActive())
                    view.showLabels(labels.list);
            }

            @Override
            public void onError(String error, Label label) {
                if (view != null && view.isActive())
                    view.showError(error);
            }

            @Override
            public void onLoading(Label label) {
            }
        });
    }

    @Override
    public void updateLabel(Label label) {
        repository.saveLabel(team.id, inbox.id, label).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultCallback<Label>() {
            @Override
            public void onSuccess(Label savedLabel) {
                // The original argument must still be in the cache, matched by equals, because its
                // index is where the saved copy goes; List.set rejects the -1 that indexOf returns
                // for a missing label.
                labels.list.set(labels.list.indexOf(label), savedLabel);
                if (view != null && view.isActive())
                    view.showLabels(labels.list);
            }

            @Override
            public void onError(String error, Label label) {
                if (view != null && view.isActive())
                    view.showError(error);
                // After a failed save the whole list is reloaded, so the cache and view return to
                // the stored state; this runs even when no view is attached.
                loadLabels();
            }

            @Override
            public void onLoading(Label label) {
            }
        });
    }

    @Override
    public void deleteLabel(Label label) {
        // A delete yields only completion, so on success the cache removes the argument itself,
        // matched by equals.
        repository.deleteLabel(team.id, inbox.id, label.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                labels.list.remove(label);
                if (view != null && view.isActive())
                    view.showLabels(labels.list);
            }

            @Override
            public void onError(Throwable e) {
                // The message comes from the Throwable and may be null.
                if (view != null && view.isActive())
                    view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void attachView(LabelsContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(LabelsContract.View view) {
        // The argument is ignored, and whichever view is attached is cleared.
        this.view = null;
    }

}
