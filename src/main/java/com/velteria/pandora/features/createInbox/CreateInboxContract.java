package com.velteria.pandora.features.createInbox;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;

/**
 * Contract between the inbox creation dialog and its presenter.
 */
public interface CreateInboxContract {

    /**
     * Keyword strings are matched by exact text.
     */
    interface Presenter extends BasePresenter<View> {
        void addKeyword(String keyword);
        void removeKeyword(String keyword);
        void openAdvancedSettings();
        void save();
    }

    /**
     * isActive, from BaseView, tells the presenter whether the view can show results yet.
     */
    interface View extends BaseView<Presenter> {
        void addKeywordChip(String keyword);
        void showError(String error);
        void setLoading(boolean isLoading);
    }
}
