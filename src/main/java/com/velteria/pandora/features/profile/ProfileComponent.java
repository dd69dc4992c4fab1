/*
 * Declares the one injection entry point that ProfileFragment uses to receive its dependencies.
 */
package com.velteria.pandora.features.profile;

public interface ProfileComponent {
    void inject(ProfileFragment fragment);
}
