package com.velteria.pandora.features.inboxSetting;

import com.velteria.pandora.components.Selectable;
import com.velteria.pandora.components.SelectionListener;

/**
 * Contract between the inbox settings screen and its presenter.
 */
public interface InboxSettingsContract {

    interface Presenter extends SelectionListener<View2> {
        void showPermissions();

        void onEditClicked();

        void onBlockedSourceClicked();

        void onLabelsClicked();

        void onDeleteClicked();

        void onBackPressed();
    }

    interface View2 extends Selectable<Presenter> {
        void setPermissions(boolean edit, boolean blockedSources, boolean labels, boolean delete);

        void showPermissionDenied();

        void showError(String message);
    }
}
