/*
 * Writes straight into the fragment's package-visible presenter and accessChecker fields.
 * DaggerSourceComponent calls both setters during inject, before the fragment uses either field.
 */
package com.velteria.pandora.features.source;

import com.velteria.pandora.components.access.TeamAccessStore;

public final class SourceFragmentInjector {

    public static void setAccessChecker(SourceFragment injectionTarget, TeamAccessStore checker) {
        injectionTarget.accessChecker = checker;
    }

    public static void setPresenter(SourceFragment injectionTarget, SourceContract.Presenter presenter) {
        injectionTarget.presenter = presenter;
    }

}
