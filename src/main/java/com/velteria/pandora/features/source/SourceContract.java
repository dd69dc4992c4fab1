package com.velteria.pandora.features.source;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Source;

public interface SourceContract {

    /**
     * The View attaches to and detaches from the Presenter through BasePresenter.
     */
    interface Presenter extends BasePresenter<View> {
        void loadSource();
        void refresh();
        void loadMore();
        void setMentionSaved(Mention mention, boolean value);
        void blockSource();
        void openSourceLink();

        void openMention(Mention mention);
    }

    /**
     * The presenter checks isActive before touching the view from a callback.
     */
    interface View extends BaseView<Presenter> {

        void showMessage(String message);

        void setLoading(boolean value);

        void showSource(Source source);

        /**
         * If replace is true, the current list is dropped. If false, the list is refreshed in the
         * same adapter.
         */
        void showMentions(Collection<Mention> mentions, boolean replace);

        void openSourceLink(Source source);
    }

}
