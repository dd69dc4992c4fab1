package com.velteria.pandora.features.mainActivity;

import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.repository.AuthRepository;
import com.velteria.pandora.repository.WorkspaceRepository;

/**
 * What the screens of the main activity are built from.
 */
public interface MainActivityComponent {

    /**
     * Components built on this one reject a null from any of these accessors and throw.
     */
    WorkspaceRepository workspaceRepository();

    TeamAccessStore teamAccessStore();

    NavigationController navigationController();

    AuthRepository authRepository();
}
