/*
 * Pairs the labels presenter, which loads, adds, updates and deletes labels, with a view that
 * receives the resulting list or an error message.
 */
package com.velteria.pandora.features.labels;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;
import com.velteria.pandora.pojo.Label;

import java.util.List;

public interface LabelsContract {
    interface Presenter extends BasePresenter<LabelsContract.View> {

        void loadLabels();

        void addLabel(Label label);

        void updateLabel(Label label);

        void deleteLabel(Label label);
    }


    /**
     * Implementations are asked whether they are active before any show call reaches them.
     */
    interface View extends BaseView<LabelsContract.Presenter> {

        /**
         * The presenter passes null here when loading fails, so implementations must accept a null
         * list.
         */
        void showLabels(List<Label> labels);

        void showError(String message);
    }
}
