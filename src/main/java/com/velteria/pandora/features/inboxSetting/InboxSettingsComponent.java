/*
 * Declares a single method that receives an InboxSettingsFragment for injection.
 */
package com.velteria.pandora.features.inboxSetting;

public interface InboxSettingsComponent {

    void inject(InboxSettingsFragment fragment);

}
