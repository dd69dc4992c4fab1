package com.velteria.pandora.features.source;

/**
 * SourceFragment calls inject once, in b, after building this component.
 */
public interface SourceComponent {

    void inject(SourceFragment fragment);

}
