/*
 * Pairs the login presenter, which takes a username and password, with a view that can report a
 * missing field or other error and move on to the main screen.
 */
package com.velteria.pandora.features.login;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;

public interface LoginContract {
    interface Presenter extends BasePresenter<LoginContract.View> {

        void login(String username, String password);
    }


    interface View extends BaseView<LoginContract.Presenter> {


        void showUsernameError();

        void navigateToMain();

        void showError(String message);

        void showPasswordError();
    }
}
