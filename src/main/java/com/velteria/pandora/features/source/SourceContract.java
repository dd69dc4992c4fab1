package com.velteria.pandora.features.source;

import com.velteria.pandora.components.Selectable;
import com.velteria.pandora.components.SelectionListener;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Source;

public interface SourceContract {

    /**
     * Selection events for the View arrive through SelectionListener.
     */
    interface Presenter extends SelectionListener<View> {
        void loadSource();
        void refresh();
        void loadMore();
        void setMentionSaved(Mention mention, boolean value);
        void blockSource();
        void openSourceLink();

        void openMention(Mention mention);
    }

    /**
     * The presenter checks isSelectable before touching the view from a callback.
     */
    interface View extends Selectable<Presenter> {

        void showMessage(String message);

        void setLoading(boolean value);

        void showSource(Source source);

        /**
         * If replace is true, the current list is dropped. If false, the list is refreshed in the
         * same adapter.
         */
        void showMentions(Collection<Mention> mentions, boolean replace);

        void openSource(Source source);
    }

}
