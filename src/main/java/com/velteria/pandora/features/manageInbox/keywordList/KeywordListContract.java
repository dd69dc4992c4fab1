package com.velteria.pandora.features.manageInbox.keywordList;

import com.velteria.pandora.components.SelectionListener;
import com.velteria.pandora.components.Selectable;
import com.velteria.pandora.pojo.Keyword;

import java.util.List;

/**
 * Keyword list screen contract. The presenter calls the view only while isSelectable returns true.
 */
public interface KeywordListContract {

    interface View extends Selectable<Presenter> {

        void showMessage(String error);

        void showLoading(boolean status);

        void showKeywords(List<Keyword> keywords);

        void showAddedKeyword(Keyword keyword);
    }

    interface Presenter extends SelectionListener<View> {

        void loadKeywords();

        void addKeyword();

        void updateKeyword(Keyword keyword);

        void removeKeyword(Keyword keyword);

        void saveKeywords();
    }
}
