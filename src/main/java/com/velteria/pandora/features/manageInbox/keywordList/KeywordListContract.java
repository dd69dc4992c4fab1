/*
 * Defines the two sides of the keyword list screen: the View shows messages, a loading state, the
 * full list or one added keyword, while the Presenter holds the list and takes load, add, update,
 * remove and save requests from it.
 */
package com.velteria.pandora.features.manageInbox.keywordList;

import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.pojo.Keyword;

import java.util.List;

/**
 * Keyword list screen contract. The presenter calls the view only while isActive returns true.
 */
public interface KeywordListContract {

    interface View extends BaseView<Presenter> {

        void showMessage(String error);

        void showLoading(boolean status);

        void showKeywords(List<Keyword> keywords);

        void showAddedKeyword(Keyword keyword);
    }

    interface Presenter extends BasePresenter<View> {

        void loadKeywords();

        void addKeyword();

        void updateKeyword(Keyword keyword);

        void removeKeyword(Keyword keyword);

        void saveKeywords();
    }
}
