package com.velteria.pandora.features.createInbox;

import com.velteria.pandora.components.Selectable;
import com.velteria.pandora.components.SelectionListener;

/**
 * Contract between the inbox creation dialog and its presenter.
 */
public interface CreateInboxContract {

    /**
     * Keyword strings are matched by exact text.
     */
    interface Presenter extends SelectionListener<View2> {
        void addKeyword(String keyword);
        void removeKeyword(String keyword);
        void openAdvancedSettings();
        void save();
    }

    /**
     * isSelectable, from Selectable, tells the presenter whether the view can show results yet.
     */
    interface View2 extends Selectable<Presenter> {
        void addKeywordChip(String keyword);
        void showError(String error);
        void setLoading(boolean isLoading);
    }
}
