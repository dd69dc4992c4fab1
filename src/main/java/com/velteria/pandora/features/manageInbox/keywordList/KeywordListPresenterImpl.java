/*
 * Keeps the keyword list of one inbox while it is edited and pushes changes to the view. The
 * constructor takes the team's remaining keyword quota and the inbox's keywords. loadKeywords
 * either shows them, fetches the inbox when it has an id but no keywords, or starts a new inbox
 * with one blank keyword. Adding and removing move the quota down and up, and saveKeywords checks
 * the list and hands the inbox carrying it to the navigator. Every view call is skipped unless a
 * view is attached and active.
 */
package com.velteria.pandora.features.manageInbox.keywordList;

import com.velteria.pandora.features.manageInbox.activity.ManageInboxNavigator;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Keyword;
import com.velteria.pandora.pojo.Rule;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;
import com.velteria.pandora.util.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class KeywordListPresenterImpl implements KeywordListContract.Presenter {

    /**
     * True from subscribe until the inbox fetch finishes; saveKeywords refuses to run meanwhile,
     * so a half-loaded list is not saved.
     */
    protected boolean loading;
    /**
     * Team the inbox belongs to
     */
    private Team team;
    /**
     * Inbox to display
     */
    private Inbox inbox;
    /**
     * Repository used to fetch the inbox
     */
    private WorkspaceRepository repository;

    /**
     * Remaining keyword quota of the team
     */
    private long remainingQuota;

    /**
     * Keywords of the inbox
     */
    private List<Keyword> keywords;

    private KeywordListContract.View view;
    /**
     * Navigator that receives the saved inbox
     */
    private ManageInboxNavigator navigator;

    public KeywordListPresenterImpl(Team team, Inbox inbox, WorkspaceRepository repository, ManageInboxNavigator navigator) {
        this.team = team;
        this.inbox = inbox;
        this.repository = repository;
        this.navigator = navigator;
        // The quota is read once here; after that only addKeyword and removeKeyword in this
        // presenter change it. Example: with 3 remaining, two adds and one remove leave 2.
        this.remainingQuota = this.team.plan.getKeywordQuota().getRemaining();
        // Any missing level or an empty list gives a fresh list. Otherwise the presenter works on
        // the inbox's own list object, so edits here change the inbox directly.
        if (this.inbox == null || this.inbox.rule == null || this.inbox.rule.conditions == null || this.inbox.rule.conditions.keywords == null || this.inbox.rule.conditions.keywords.isEmpty()) {
            this.keywords = new ArrayList<>();
        } else {
            this.keywords = this.inbox.rule.conditions.keywords;
        }
    }

    @Override
    public void loadKeywords() {
        // There are three cases. Keywords already known are shown; an existing inbox (id above
        // zero) with none is fetched; any other inbox starts with one blank keyword, subject to
        // the quota.
        if (!keywords.isEmpty()) {
            if (view != null && view.isActive()) {
                view.showKeywords(keywords);
            }
        } else if (inbox != null && inbox.id > 0) {
            // The fetch runs on the io scheduler, and its results are handled on the main thread,
            // where the view is touched. doOnSubscribe and doFinally bracket it with the loading
            // flag and spinner, and doFinally runs on success, error or dispose.
            repository.getInbox(team.id, inbox.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> {
                        loading = true;
                        if (view != null && view.isActive()) {
                            view.showLoading(true);
                        }
                    })
                    .doFinally(() -> {
                        loading = false;
                        if (view != null && view.isActive()) {
                            view.showLoading(false);
                        }
                    })
                    .subscribe(new ResultCallback<Inbox>() {

                        @Override
                        public void onSuccess(Inbox data) {
                            onInboxLoaded(data);
                        }

                        @Override
                        public void onError(String error, Inbox data) {
                            showError(error, data);
                        }

                        @Override
                        public void onLoading(Inbox data) {
                            onInboxLoading(data);
                        }

                        public void onInboxLoaded(Inbox data) {
                            // The fetched inbox replaces the one passed in, so a later save sends
                            // the fetched object.
                            inbox = data;
                            // This branch runs only while the list is empty, so appending yields
                            // exactly the fetched keywords; a missing level adds none.
                            if (inbox.rule != null && inbox.rule.conditions != null && inbox.rule.conditions.keywords != null)
                                keywords.addAll(inbox.rule.conditions.keywords);
                            if (view != null && view.isActive()) {
                                view.showKeywords(keywords);
                            }
                        }

                        public void showError(String error, Inbox data) {
                            if (view != null && view.isActive()) {
                                view.showMessage(error);
                            }
                        }

                        public void onInboxLoading(Inbox data) {
                        }
                    });
        } else {
            addKeyword();
        }
    }

    @Override
    public void addKeyword() {
        // The quota is checked first; at zero nothing is added and a message is shown.
        if (remainingQuota == 0) {
            if (view != null && view.isActive()) {
                view.showMessage("سهمیه کلمات کلیدی تیم شما به پایان رسیده است");
            }
            return;
        }
        // A new keyword is refused while any existing one has an empty main part.
        for (Keyword keyword : keywords) {
            if (keyword.isMainEmpty()) {
                if (view != null && view.isActive()) {
                    view.showMessage("کلمه کلیدی نمیتواند خالی باشد");
                }
                return;
            }
        }
        Keyword keyword = new Keyword();
        // Inserted at index 0 and counted against the quota. The view receives only the new
        // keyword through showAddedKeyword, not the whole list.
        keywords.add(0, keyword);
        remainingQuota--;
        if (view != null && view.isActive()) {
            view.showAddedKeyword(keyword);
        }
    }

    @Override
    public void updateKeyword(Keyword keyword) {
        // Matches by equals; a keyword that is not in the list is ignored.
        if (keywords.contains(keyword)) {
            keywords.set(keywords.indexOf(keyword), keyword);
        }
    }

    @Override
    public void removeKeyword(Keyword keyword) {
        // Only a keyword found in the list is removed, redrawn and given back one unit of quota,
        // so removing the same keyword twice restores the quota once.
        if (keywords.contains(keyword)) {
            keywords.remove(keyword);
            if (view != null && view.isActive()) {
                view.showKeywords(keywords);
            }
            remainingQuota++;
        }
    }

    @Override
    public void saveKeywords() {
        // The checks run in order: no save during a fetch, none with an empty list, and none while
        // any keyword has an empty main part. Each failed check shows a message and returns.
        if (loading) {
            if (view != null && view.isActive()) {
                view.showMessage("در حال بازیابی اطلاعات اینباکس");
            }
            return;
        }
        if (keywords.isEmpty()) {
            if (view != null && view.isActive()) {
                view.showMessage("حداقل یک کلمه کلیدی باید موجود باشد");
            }
            return;
        }
        for (Keyword keyword : keywords) {
            if (keyword.isMainEmpty()) {
                if (view != null && view.isActive()) {
                    view.showMessage("کلمه کلیدی اصلی نباید خالی باشد");
                }
                return;
            }
        }
        // A missing inbox or rule is created here, so a new inbox can still carry the list to the
        // navigator.
        if (inbox == null) {
            inbox = new Inbox();
        }
        if (inbox.rule == null) {
            inbox.rule = new Rule();
        }
        inbox.rule.conditions.keywords = keywords;
        navigator.showMedia(inbox);
    }

    @Override
    public void attachView(KeywordListContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(KeywordListContract.View view) {
        // The argument is not compared, so any detach clears the view.
        this.view = null;
    }
}
