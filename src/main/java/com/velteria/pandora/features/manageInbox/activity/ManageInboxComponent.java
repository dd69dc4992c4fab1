/*
 * Exposes the screen's navigator and the shared workspace repository to code that obtains the
 * component from ManageInboxActivity.getComponent.
 */
package com.velteria.pandora.features.manageInbox.activity;

import com.velteria.pandora.repository.WorkspaceRepository;

public interface ManageInboxComponent {
  ManageInboxNavigator navigator();

  WorkspaceRepository repository();
}
