/*
 * Pairs the password-change screen's view with its presenter: the presenter checks the three
 * inputs and reports back through the view's error, message and refreshing methods.
 */
package com.velteria.pandora.features.changePassword;

import com.velteria.pandora.components.BaseView;
import com.velteria.pandora.components.BasePresenter;

public interface ChangePasswordContract {
  interface View extends BaseView<Presenter> {
    /**
     * true starts the loading indicator and false stops it.
     */
    void showRefreshing(boolean show);

    void showMessage(String message);

    void showMissingPasswordError();

    void showWeakPasswordError();

    void showMismatchError();
  }

  /**
   * Receives the view through attachView and drops it through detachView.
   */
  interface Presenter extends BasePresenter<View> {
    void changePassword(String currentPassword, String newPassword, String confirmPassword);
  }
}
