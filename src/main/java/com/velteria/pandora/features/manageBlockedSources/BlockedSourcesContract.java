package com.velteria.pandora.features.manageBlockedSources;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Source;

import java.util.List;

public interface BlockedSourcesContract {

    /**
     * The view also reports whether it is still active, which the presenter checks before
     * every UI call.
     */
    interface BlockedSourcesView extends BaseView<BlockedSourcesPresenter> {

        void showSources(List<Source> sources);

        void setLoading(boolean loading);

        void showError(String message);
    }

    /**
     * attachView and detachView come from BasePresenter.
     */
    interface BlockedSourcesPresenter extends BasePresenter<BlockedSourcesView> {

        void loadBlockedSources();

        void unblockSource(Source source);
    }
}
