/*
 * Pairs the view and presenter of one keyword editor row. The view draws a keyword and adds phrase
 * chips. The presenter takes main-text edits, phrase additions and removals, and deletion.
 * KeywordViewHolder implements the view and KeywordPresenterImpl the presenter.
 */
package com.velteria.pandora.features.manageInbox.keyword;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Keyword;

public interface KeywordContract {

    interface View extends BaseView<Presenter> {
        void showKeyword(Keyword keyword);

        void addRequiredChip(String text);

        void addExcludedChip(String text);
    }

    interface Presenter extends BasePresenter<View> {
        void updateMainPhrase(String text, boolean exactMatch);

        void addRequiredPhrase(String text);

        void removeRequiredPhrase(String text);

        void addExcludedPhrase(String text);

        void removeExcludedPhrase(String text);

        void deleteKeyword();
    }
}
