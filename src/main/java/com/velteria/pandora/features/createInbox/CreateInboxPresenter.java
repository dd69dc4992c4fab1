/*
 * Holds the keyword list and the remaining keyword quota for a new inbox, and turns them into an
 * Inbox to save or to open in advanced settings. The view calls addKeyword and removeKeyword as
 * chips come and go. Each successful add calls addKeywordChip back and spends one quota unit, and
 * each removal returns one. save sends the inbox through the repository on an io thread and
 * reports loading, errors and the saved inbox back only while a view is attached and active.
 */
package com.velteria.pandora.features.createInbox;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Keyword;
import com.velteria.pandora.pojo.Rule;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;
import com.velteria.pandora.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class CreateInboxPresenter implements CreateInboxContract.Presenter {
    private CreateInboxContract.View view;

    /**
     * Keywords are kept in the order they were added, and the first one becomes the inbox name on
     * save.
     */
    private List<String> keywords;
    // Each added keyword uses one unit of the team's keyword quota
    private long remainingKeywordQuota;

    private Team team;

    private WorkspaceRepository repository;
    private NavigationController navigator;

    public CreateInboxPresenter(WorkspaceRepository inboxRepository, NavigationController navigator, Team team) {
        this.team = team;
        this.keywords = new ArrayList<>();
        // The quota is read once from the team's plan and afterwards tracked only locally. For
        // example, with 2 remaining, adding two keywords leaves 0, a third is refused, and
        // removing one brings it back to 1.
        this.remainingKeywordQuota = team.plan.getKeywordQuota().getRemaining();
        this.repository = inboxRepository;
        this.navigator = navigator;
    }

    @Override
    public void addKeyword(String keyword) {
        // Checks run in the order blank, then quota, then duplicate. So at zero quota, even a
        // repeated keyword shows the error.
        if ( keyword == null || keyword.trim().length() == 0 ) {
            return;
        }
        // At zero quota the keyword is refused. The error shows only while the view is
        // active.
        if ( remainingKeywordQuota == 0 ) {

            if (view != null && view.isActive()) {
                view.showError("سهمیه کلمات کلیدی تیم شما به پایان رسیده است");
            }
            return;
        }

        // Duplicates are compared by exact, untrimmed text, so "news" and "news " count as two
        // keywords.
        if (keywords.contains(keyword)) return;
        keywords.add(keyword);

        // The chip is added only when a view is attached, but the quota is spent either way.
        if ( view != null ) {
            view.addKeywordChip(keyword);
        }
        remainingKeywordQuota -= 1;
    }

    @Override
    public void removeKeyword(String keyword) {
        // Unknown keywords are ignored, so removing the same keyword twice returns its quota only
        // once.
        if ( !keywords.contains(keyword) ) return;
        keywords.remove(keyword);
        remainingKeywordQuota += 1;
    }

    @Override
    public void openAdvancedSettings() {
        // Builds the same keyword rule as save, but without the empty-list check and without
        // saving, and hands it to the navigator.
        Inbox inbox = new Inbox();
        inbox.rule = new Rule();
        for ( String keyword : keywords ) {
            inbox.rule.conditions.keywords.add(new Keyword(keyword));
        }

        navigator.openAdvancedSettings(team, inbox);
    }

    @Override
    public void save() {
        if ( keywords.isEmpty() ) {

            if ( view != null && view.isActive() ) {
                view.showError("حداقل یک کلمه کلیدی باید موجود باشد");
            }
            return;
        }

        Inbox inbox = new Inbox();
        inbox.rule = new Rule();
        for ( String keyword : keywords ) {
            inbox.rule.conditions.keywords.add(new Keyword(keyword));
        }

        // The first keyword added names the inbox; the list is known to be non-empty here.
        inbox.name = inbox.rule.conditions.keywords.get(0).getMainText();
        repository.saveInbox(team.id, inbox)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if ( view != null && view.isActive() ) {
                        view.setLoading(true);
                    }
                })
                .subscribe(new ResultCallback<Inbox>() {
                    @Override
                    public void onSuccess(Inbox inbox) {
                        // On success, loading is not reset; the navigator moves on to the inbox
                        // the repository returned.
                        if ( view != null && view.isActive() ) {
                            navigator.openInbox(team, inbox);
                        }
                    }

                    @Override
                    public void onError(String error, Inbox inbox) {
                        // On failure, the icon slides back, save is enabled again and the message
                        // is shown.
                        if ( view != null && view.isActive() ) {
                            view.setLoading(false);
                            view.showError(error);
                        }
                    }

                    @Override
                    public void onLoading(Inbox inbox) {
                    }
                });
    }

    @Override
    public void attachView(CreateInboxContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(CreateInboxContract.View view) {
        // The argument is not compared, so any call clears the current view.
        this.view = null;
    }
}
