package com.velteria.pandora.features.inbox;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Source;

import java.util.List;

public interface InboxContract {

    /**
     * Screen side of the inbox; the user's actions are reported to a Presenter.
     */
    interface View extends BaseView<Presenter> {
        void showEmptyState(boolean empty, String message);

        void showJumpToTop(boolean show, boolean animate);

        /**
         * When clearList is true, the shown list is replaced.
         */
        void showMentions(Collection<Mention> mentions, boolean clearList);

        void openMention(Mention mention);

        void selectFilter(Filter filter);

        void showFilters(List<Filter> filters);

        void showFilterSettings(Filter filter);

        void showRefreshing(boolean refreshing);

        void showError(String message);

        void scrollToTop();

        void showInboxStatus(Inbox inbox);

        void showInboxTitle(Inbox inbox);
    }

    /**
     * Inbox logic that drives a View and receives its user's actions.
     */
    interface Presenter extends BasePresenter<View> {
        void refresh();

        void start();

        void jumpToTop();

        /**
         * Selects a filter by its index in the filter list and loads its first page.
         */
        void selectFilter(int index);

        void openFilterSettings();

        void openMention(Mention mention);

        void loadMore();

        void applyFilter(Filter filter);

        void updateMention(Mention mention);

        void openSource(Source source);

        void setMentionSaved(Mention mention, boolean saved);
    }
}
