package com.velteria.pandora.features.inboxSetting;

/**
 * Sets the presenter field on the fragment directly.
 */
public final class InboxSettingsInjector {

    public static void setPresenter(InboxSettingsFragment fragment,
            InboxSettingsContract.Presenter presenter) {
        fragment.presenter = presenter;
    }
}
