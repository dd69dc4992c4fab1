/*
 * Presents a single mention on one screen and carries out the user's actions on it. refresh loads
 * the mention from the WorkspaceRepository on an io thread and delivers results on the main
 * thread. toggleRead, toggleSaved and setLabel each send a one-item patch through patchMentions;
 * on success they replace the held mention with the server's copy. Each of these result callbacks
 * stores the new mention before checking for an attached, active view, so the field stays current
 * while no view is shown. attachView and detachView set the view that the callbacks and the share,
 * link and image actions draw on.
 */
package com.velteria.pandora.features.mention;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.velteria.pandora.features.labels.LabelsBottomSheet;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Patch;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.BulkResult;
import com.velteria.pandora.repository.DataStore.RemoteDataStore.Pojo.Resource;
import com.velteria.pandora.repository.WorkspaceRepository;
import com.velteria.pandora.util.ResultCallback;

import java.util.Collections;

public class MentionPresenter implements MentionContract.Presenter {

    /**
     * Null until attachView and again after detachView; each asynchronous callback checks it
     * before drawing.
     */
    MentionContract.View view;
    NavigationController navigator;
    WorkspaceRepository repository;

    /**
     * The mention being shown. It is replaced by the server's copy after each successful load or
     * patch, and the next action reads it to build its patch.
     */
    Mention mention;

    Team team;
    Inbox inbox;

    public MentionPresenter(WorkspaceRepository repository, NavigationController navigator, Team team, Inbox inbox, Mention mention) {
        this.repository = repository;
        this.navigator = navigator;

        this.team = team;
        this.inbox = inbox;
        this.mention = mention;
    }

    @Override
    public void refresh() {
        // While the request runs, the view gets the held mention at once if it is displayable; on
        // success it gets the loaded copy.
        repository.getMention(team.id, inbox.id, mention.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable subscription) {
                        // Skip all UI work if no view is attached or the view reports it is not
                        // active; the same guard appears in every callback below.
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        // Loading is switched on here and only switched off in onError and
                        // onSuccess; onLoading does nothing.
                        view.setLoading(true);

                        if (mention.isDisplayable()) {
                            view.showMention(mention);
                        }
                    }
                })
                .doOnNext(new Consumer<Resource<Mention>>() {
                    @Override
                    public void accept(Resource<Mention> mentionResource) {
                        // an unread mention is marked as read once it has been loaded
                        if (mentionResource.status == Resource.Status.SUCCESS && !mentionResource.data.isRead) {
                            // The patch is sent with the held mention rather than the loaded data.
                            // Its result is not observed, so a failure to mark the mention as read
                            // is not reported.
                            repository.patchMentions(team.id, inbox.id, Collections.singletonList(mention), Patch.markAsRead(true))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();
                        }
                    }
                })
                .subscribe(new ResultCallback<Mention>() {
                    @Override
                    public void onError(String error, Mention data) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.setLoading(false);
                        view.showMessage(error);
                    }

                    @Override
                    public void onLoading(Mention data) {
                    }

                    @Override
                    public void onSuccess(Mention data) {
                        // isRead is set locally because the patch issued in doOnNext may still be
                        // running when this copy is stored. This way the next toggleRead sends
                        // markAsRead(false).
                        mention = data;
                        mention.isRead = true;

                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.setLoading(false);
                        view.showMention(mention);
                    }
                });
    }

    /**
     * Opens the labels sheet. A label the mention already carries is ignored; any other label is
     * passed to setLabel with add true.
     */
    @Override
    public void addLabel() {
        // The listener runs later, when the user picks a label, and reads mention at that moment,
        // so it sees any update that arrived in between.
        navigator.showLabelsSheet(team, inbox, new LabelsBottomSheet.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(Label label) {
                if (!mention.displayMaterials.labels.contains(label)) {
                    setLabel(label, true);
                }
            }
        });
    }

    @Override
    public void toggleRead() {
        // The patch flips the current flag: a read mention yields markAsRead(false), an unread one
        // markAsRead(true).
        Patch patch = Patch.markAsRead(!mention.isRead);

        repository.patchMentions(team.id, inbox.id, Collections.singletonList(mention), patch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<BulkResult<Mention>>() {
                    @Override
                    public void onError(String error, BulkResult<Mention> result) {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        view.showMessage(error);
                    }

                    @Override
                    public void onLoading(BulkResult<Mention> result) {

                    }

                    @Override
                    public void onSuccess(BulkResult<Mention> result) {
                        // Only one mention is sent, so the first entry of the bulk result holds
                        // its updated copy. It is stored even without a view so that the next
                        // toggle starts from the server's state.
                        mention = result.result.get(0).data;

                        if (view == null || !view.isActive()) {
                            return;
                        }

                        view.showMention(mention);
                    }
                });

    }

    @Override
    public void toggleSaved() {
        // Same flip as toggleRead, applied to isSaved: a saved mention yields markAsSaved(false).
        Patch patch = Patch.markAsSaved(!mention.isSaved);

        repository.patchMentions(team.id, inbox.id, Collections.singletonList(mention), patch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<BulkResult<Mention>>() {
                    @Override
                    public void onError(String error, BulkResult<Mention> result) {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        view.showMessage(error);
                    }

                    @Override
                    public void onLoading(BulkResult<Mention> result) {

                    }

                    @Override
                    public void onSuccess(BulkResult<Mention> result) {
                        // As in toggleRead, the single result entry replaces the held mention
                        // before the view check.
                        mention = result.result.get(0).data;

                        if (view == null || !view.isActive()) {
                            return;
                        }

                        view.showMention(mention);
                    }
                });
    }

    /**
     * Sets or clears the label according to add (true adds it, false removes it).
     */
    @Override
    public void setLabel(final Label label, boolean add) {
        Patch patch = Patch.setLabel(add, label);

        repository.patchMentions(team.id, inbox.id, Collections.singletonList(mention), patch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<BulkResult<Mention>>() {
                    @Override
                    public void onError(String error, BulkResult<Mention> result) {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        view.showMessage(error);
                    }

                    @Override
                    public void onLoading(BulkResult<Mention> result) {

                    }

                    @Override
                    public void onSuccess(BulkResult<Mention> result) {
                        // addLabel reaches this with add true. Storing the server's copy, with its
                        // new label list, lets the duplicate check in addLabel see the label next
                        // time.
                        mention = result.result.get(0).data;

                        if (view == null || !view.isActive()) {
                            return;
                        }

                        view.showMention(mention);
                    }
                });
    }

    @Override
    public void share() {
        // Sharing needs displayMaterials; without them a fixed message is shown instead. Unlike
        // the async callbacks, these action methods call view without a null check, so they expect
        // a view to be attached.
        if (mention.displayMaterials != null) {
            view.shareMention(mention);
        } else {
            view.showMessage("\u0627\u0645\u06a9\u0627\u0646 \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0632\u0627\u0631\u06cc \u0627\u06cc\u0646 \u0645\u0646\u0634\u0646 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f!");
        }
    }

    @Override
    public void openLink() {
        // Both content and its uri must be present. view.openUrl receives the whole mention, not
        // the uri.
        if (mention.content != null && mention.content.uri != null) {
            view.openUrl(mention);
        } else {
            view.showMessage("\u0627\u0645\u06a9\u0627\u0646 \u0645\u0634\u0627\u0647\u062f\u0647 \u0645\u062d\u062a\u0648\u0627\u06cc \u0627\u0635\u0644\u06cc \u0627\u06cc\u0646 \u0645\u0646\u0634\u0646 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f!");
        }
    }

    @Override
    public void openImage() {
        // Like share, there is nothing to show without displayMaterials.
        if (mention.displayMaterials != null) view.showImage(mention.displayMaterials.coverImage);
    }

    @Override
    public void attachView(MentionContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(MentionContract.View view) {
        // The argument is not compared with the held view; any call clears it, and results
        // arriving later only update mention.
        this.view = null;
    }
}
