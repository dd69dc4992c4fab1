/*
 * Declares the injection entry point that fills a MentionFragment's dependencies.
 */
package com.velteria.pandora.features.mention;

public interface MentionComponent {

    void inject(MentionFragment fragment);
}
