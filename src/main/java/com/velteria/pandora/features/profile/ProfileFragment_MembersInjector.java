/*
 * Assigns the injected auth repository and navigation controller directly to ProfileFragment's
 * package-visible fields; the profile component calls both.
 */
package com.velteria.pandora.features.profile;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.AuthRepository;

public final class ProfileFragment_MembersInjector {
    public static void injectUserRepository(ProfileFragment fragment, AuthRepository userRepository) {
        fragment.userRepository = userRepository;
    }

    public static void injectNavigationController(ProfileFragment fragment, NavigationController navigationController)    {
        fragment.navigationController = navigationController;
    }
}
