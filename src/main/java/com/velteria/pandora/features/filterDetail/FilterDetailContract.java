package com.velteria.pandora.features.filterDetail;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Source;

import java.util.List;

/**
 * Pairs the filter detail presenter with its view; each side is handed the other through
 * selection.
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
        void showStartDate(String date);
        void showEndDate(String date);
        void showLabels(List<Label> labels, List<Label> selectedLabels);
        /**
         * Editable name dialog; the name is an empty string when the filter cannot be updated yet.
         */
        void showNameDialog(boolean editable, String filterName);
        /**
         * Also used after delete and apply, not only after save.
         */
        void onFilterSaved(Filter filter);
        void showError(String message);

    }
}
