package com.velteria.pandora.features.manageBlockedSources;

import com.velteria.pandora.components.Selectable;
import com.velteria.pandora.components.SelectionListener;
import com.velteria.pandora.pojo.Source;

import java.util.List;

public interface BlockedSourcesContract {

    /**
     * The view also reports whether it is still selectable, which the presenter checks before
     * every UI call.
     */
    interface BlockedSourcesView extends Selectable<BlockedSourcesPresenter> {

        void showSources(List<Source> sources);

        void setLoading(boolean loading);

        void showError(String message);
    }

    /**
     * attachView and detachView come from SelectionListener.
     */
    interface BlockedSourcesPresenter extends SelectionListener<BlockedSourcesView> {

        void loadBlockedSources();

        void unblockSource(Source source);
    }
}
