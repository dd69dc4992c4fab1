package com.velteria.pandora.features.source;

/**
 * SourceFragment calls inject once, in onCreate, after building this component.
 */
public interface SourceComponent {

    void inject(SourceFragment fragment);

}
