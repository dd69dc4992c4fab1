/*
 * Declares the one injection entry point that SettingFragment uses to receive its dependencies.
 */
package com.velteria.pandora.features.setting;

public interface SettingComponent {
    void inject(SettingFragment fragment);
}
