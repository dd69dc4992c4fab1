/*
 * Exposes LoginPresenterImpl as the login presenter by returning the given instance unchanged.
 */
package com.velteria.pandora.features.login;

public class LoginPresenterModule {

    LoginContract.Presenter providePresenter(LoginPresenterImpl presenter) {
        return presenter;
    }

}
