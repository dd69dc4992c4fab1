package com.velteria.pandora.features.changePassword;

import com.velteria.pandora.components.Selectable;
import com.velteria.pandora.components.SelectionListener;

public interface ChangePasswordContract {
  /**
   * View contract. The presenter calls it to show state and validation errors.
   */
  interface View2 extends Selectable<Presenter> {
    void showRefreshing(boolean show);

    void showMessage(String message);

    void showMissingPasswordError();

    void showWeakPasswordError();

    void showMismatchError();
  }

  /**
   * Receives the view through attachView and drops it through detachView.
   */
  interface Presenter extends SelectionListener<View2> {
    void changePassword(String currentPassword, String newPassword, String confirmPassword);
  }
}
