package com.velteria.pandora.features.mention;

/**
 * Lets the fragment be injected without depending on the concrete component.
 */
public interface MentionInjector {

    void inject(MentionFragment fragment);
}
