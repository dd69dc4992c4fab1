/*
 * Writes a presenter straight into an InboxSettingsFragment's presenter field, with no setter
 * involved.
 */
package com.velteria.pandora.features.inboxSetting;

public final class InboxSettingsFragmentInjector {

    public static void injectPresenter(InboxSettingsFragment fragment,
            InboxSettingsContract.Presenter presenter) {
        fragment.presenter = presenter;
    }
}
