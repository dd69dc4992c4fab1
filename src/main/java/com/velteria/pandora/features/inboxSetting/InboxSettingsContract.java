/*
 * Declares what the inbox settings screen and its presenter call on each other. The presenter
 * receives user actions and back presses, and the view shows which of the four actions are
 * allowed, a denial, or an error.
 */
package com.velteria.pandora.features.inboxSetting;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;

/**
 * Contract between the inbox settings screen and its presenter.
 */
public interface InboxSettingsContract {

    interface Presenter extends BasePresenter<View> {
        void showPermissions();

        void onEditClicked();

        void onBlockedSourceClicked();

        void onLabelsClicked();

        void deleteInbox();

        void onBackPressed();
    }

    interface View extends BaseView<Presenter> {
        void setPermissions(boolean edit, boolean blockedSources, boolean labels, boolean delete);

        void showPermissionDenied();

        void showError(String message);
    }
}
