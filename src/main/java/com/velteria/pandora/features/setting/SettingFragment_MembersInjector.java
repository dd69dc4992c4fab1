/*
 * Assigns the injected auth repository and navigation controller directly to SettingFragment's
 * package-visible fields; the setting component calls both.
 */
package com.velteria.pandora.features.setting;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.AuthRepository;

public final class SettingFragment_MembersInjector {
    public static void injectUserRepository(SettingFragment fragment, AuthRepository userRepository) {
        fragment.userRepository = userRepository;
    }

    public static void injectNavigationController(SettingFragment fragment, NavigationController navigator) {
        fragment.navigationController = navigator;
    }
}
