package com.velteria.pandora.components.application;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.repository.AuthRepository;
import com.velteria.pandora.repository.WorkspaceRepository;

/**
 * What the app-wide graph hands to the activity and fragment components. Each getter returns the
 * one instance the app shares.
 */
public interface AppComponent {

    AuthRepository getAuthRepository();

    WorkspaceRepository getWorkspaceRepository();

    /**
     * This is the same store WorkspaceRepository receives, so access set through one is seen
     * through the other.
     */
    TeamAccessStore teamAccessStore();
}
