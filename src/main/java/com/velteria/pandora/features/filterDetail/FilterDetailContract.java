package com.velteria.pandora.features.filterDetail;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Source;

import java.util.List;

/**
 * Pairs the filter detail presenter with its view; the view is handed to the presenter through
 * attachView.
 */
public interface FilterDetailContract {

    interface FilterDetailPresenter extends BasePresenter<FilterDetailView> {

        void setMarkedAsRead(boolean markedAsRead);
        void addTerm(String term);
        void removeTerm(String term);
        void addNotTerm(String term);
        void addSource(Source source);
        void removeSource(Source source);
        void removeNotTerm(String term);
        void searchSources(String text);
        void showStartDatePicker();
        void showEndDatePicker();
        void setStartDate(String startDate);
        void setEndDate(String endDate);
        void addLabel(Label label);
        void removeLabel(Label label);
        void promptFilterName();
        void saveFilter(String name);
        void clearFilter();
        void deleteFilter();
        void applyFilter();
    }

    interface FilterDetailView extends BaseView<FilterDetailPresenter> {
        void showFilter(Filter filter);
        void showTerm(String term);
        void showNotTerm(String term);
        void showSources(List<Source> sources);
        void showSource(Source source);
        void clearSuggestions();
        void showStartDatePicker(String date);
        void showEndDatePicker(String date);
        void showLabels(List<Label> labels, List<Label> selectedLabels);
        /**
         * Opens the name panel when editing is true, closes it when false; the name is an empty
         * string when the filter cannot be updated yet.
         */
        void showNameDialog(boolean editing, String name);
        /**
         * Hands the filter to the inbox and closes the screen, after save, delete and apply.
         */
        void closeWithFilter(Filter filter);
        void showError(String message);

    }
}
