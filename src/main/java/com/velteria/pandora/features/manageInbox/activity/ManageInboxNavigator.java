/*
 * Navigation actions for an inbox on the manage-inbox screen: showing its media, or leaving for
 * the main screen via a deep link.
 */
package com.velteria.pandora.features.manageInbox.activity;

import com.velteria.pandora.pojo.Inbox;

public interface ManageInboxNavigator {
    void showMedia(Inbox inbox);

    void openDeepLink(Inbox inbox);
}
