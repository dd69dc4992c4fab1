/*
 * Presenter for choosing an inbox's name and media. The constructor seeds the selection from the
 * inbox's rule conditions. loadMedia fetches the media catalogue once, on the io scheduler, and
 * delivers it on the Android main thread. select and deselect edit the selection in memory.
 * saveInbox writes the name and selection into the inbox, saves it for the team, and on success
 * navigates to the saved inbox. Asynchronous callbacks touch the view only while it is attached
 * and active.
 */
package com.velteria.pandora.features.manageInbox.media;

import com.velteria.pandora.features.manageInbox.activity.ManageInboxNavigator;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Platform;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;
import com.velteria.pandora.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MediaPresenterImpl implements MediaContract.MediaPresenter {
    MediaContract.MediaView view;
    Team team;
    Inbox inbox;
    WorkspaceRepository repository;
    ManageInboxNavigator navigator;
    List<Platform.Medium> mediaList;
    List<Platform.Medium> selectedMedia;

    public MediaPresenterImpl(Team team, Inbox inbox, WorkspaceRepository repository, ManageInboxNavigator navigator) {
        this.team = team;
        this.inbox = inbox;
        this.repository = repository;
        this.navigator = navigator;
        mediaList = new ArrayList<>();
        selectedMedia = new ArrayList<>();
        // The inbox's current media are copied into a separate list, so toggling chips does not
        // change the inbox until saveInbox. inbox, rule, conditions and media must all be
        // non-null.
        selectedMedia.addAll(inbox.rule.conditions.media);
    }

    @Override
    public void attachView(MediaContract.MediaView view) {
        this.view = view;
        // An unnamed inbox shows its first keyword's main text instead. That case needs at least
        // one keyword, since get(0) on an empty list throws.
        view.showName(inbox.name != null ? inbox.name : inbox.rule.conditions.keywords.get(0).getMainText());
    }

    @Override
    public void detachView(MediaContract.MediaView view) {
        this.view = null;
    }

    @Override
    public void loadMedia() {
        // The catalogue is fetched only once per presenter; later calls reuse it. The cached
        // branch calls view without a null check, so the view must already be attached.
        if(mediaList == null || mediaList.isEmpty()) {
            repository
                    .getPlatformMediums()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResultCallback<Collection<Platform.Medium>>() {
                        @Override
                        public void onLoading(Collection<Platform.Medium> data) {

                        }

                        @Override
                        public void onSuccess(Collection<Platform.Medium> data) {
                            // The catalogue is stored even when no view is attached, so a later
                            // loadMedia can show it without fetching again.
                            mediaList = data.list;
                            // With nothing selected yet, every medium starts out selected
                            if (selectedMedia.isEmpty()) {
                                selectedMedia.addAll(mediaList);
                            }
                            // The view may have been detached, or the fragment removed, while the
                            // request was running.
                            if (view != null && view.isActive()) {
                                view.showMedia(mediaList, selectedMedia);
                            }
                        }

                        @Override
                        public void onError(String errorMessage, Collection<Platform.Medium> data) {
                            if (view != null && view.isActive()) {
                                view.showError(errorMessage);
                            }
                        }
                    });
        }else{
            view.showMedia(mediaList, selectedMedia);
        }
    }

    @Override
    public void selectMedium(Platform.Medium medium) {
        // This check keeps selectMedium from adding a medium that is already present, judged by
        // equals.
        if(!selectedMedia.contains(medium)){
            selectedMedia.add(medium);
        }
    }

    @Override
    public void deselectMedium(Platform.Medium medium){
        // remove(Object) drops the first element equal to the medium.
        if(selectedMedia.contains(medium)){
            selectedMedia.remove(medium);
        }
    }

    @Override
    public void saveInbox(String name) {
        // Whitespace-only input counts as blank. For example, "   " becomes the first keyword's
        // text, while " News " is stored with its spaces intact.
        if(name != null && name.trim().length() > 0) {
            inbox.name = name;
        } else {
            inbox.name = inbox.rule.conditions.keywords.get(0).getMainText();
        }
        // The presenter's own list is assigned, not a copy, so later select and deselect calls
        // also change the inbox's media list.
        inbox.rule.conditions.media = selectedMedia;
        // team must be non-null here because its id addresses the save.
        repository.saveInbox(team.id, inbox)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<Inbox>(){
                    @Override
                    public void onLoading(Inbox updatedInbox) {
                    }

                    @Override
                    public void onSuccess(Inbox updatedInbox) {
                        // The held inbox is replaced with the repository's returned version, which
                        // is the one passed to navigation.
                        inbox = updatedInbox;
                        if(view != null && view.isActive()){
                            openSavedInbox();
                        }
                    }

                    @Override
                    public void onError(String error, Inbox updatedInbox) {
                        if(view != null && view.isActive()){
                            view.showError(error);
                        }
                    }
                });
    }

    private void openSavedInbox() {
        navigator.openDeepLink(inbox);
    }


}
