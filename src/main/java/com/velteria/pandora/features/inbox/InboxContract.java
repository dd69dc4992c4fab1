package com.velteria.pandora.features.inbox;

import com.velteria.pandora.components.Selectable;
import com.velteria.pandora.components.SelectionListener;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Source;

import java.util.List;

public interface InboxContract {

    /**
     * Screen side of the inbox; selections are reported to a Presenter.
     */
    interface View extends Selectable<Presenter> {
        void showEmptyState(boolean error, String message);

        void setLoadingState(boolean loading, boolean error);

        /**
         * When more is true, further pages can be loaded.
         */
        void showMentions(Collection<Mention> mentions, boolean more);

        void removeMention(Mention mention);

        void highlightFilter(Filter filter);

        void showFilters(List<Filter> filters);

        void removeFilter(Filter filter);

        void setRefreshing(boolean refreshing);

        void showMessage(String message);

        void hideProgress();

        void updateInbox(Inbox inbox);

        void showInbox(Inbox inbox);
    }

    /**
     * Inbox logic that drives a View and receives its selections.
     */
    interface Presenter extends SelectionListener<View> {
        void refresh();

        void start();

        void stop();

        /**
         * Requests one page of mentions by page number.
         */
        void loadPage(int page);

        void showFilters();

        void dismissMention(Mention mention);

        void markAllRead();

        void applyFilter(Filter item);

        void openMention(Mention mention);

        void openSource(Source source);

        void setMentionSaved(Mention mention, boolean saved);
    }
}
