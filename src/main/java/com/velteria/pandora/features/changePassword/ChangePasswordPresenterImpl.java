/*
 * Checks the three password inputs in order and stops at the first failure with a view error. If
 * all pass, it asks the auth repository to change the password and navigates back on success.
 * attachView sets the view and detachView clears it; the checks call the view directly, while the
 * asynchronous callbacks first check that it is still present and active.
 */
package com.velteria.pandora.features.changePassword;

import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.AuthRepository;
import com.velteria.pandora.util.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class ChangePasswordPresenterImpl implements ChangePasswordContract.Presenter {
  ChangePasswordContract.View view;
  AuthRepository repository;
  NavigationController navigator;

  // constructor
  public ChangePasswordPresenterImpl(AuthRepository repository, NavigationController navigator) {
    this.repository = repository;
    this.navigator = navigator;
  }

  @Override
  public void changePassword(String currentPassword, String newPassword, String confirmPassword) {
    // check password validity
    if (currentPassword == null || currentPassword.trim().length() == 0) {
      view.showMissingPasswordError();
      return;
    }

    // check password validity
    if (newPassword.isEmpty() || !newPassword.matches("(?=.*[a-zA-Z0-9]).{8,}")) {
      view.showWeakPasswordError();
      return;
    }

    // The comparison is exact, so any difference in case or whitespace counts as a mismatch.
    if (!confirmPassword.equals(newPassword)) {
      view.showMismatchError();
      return;
    }

    // The request runs on the io scheduler, and its results, including doFinally, are delivered on
    // the Android main thread.
    repository.changePassword(currentPassword, newPassword)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> {
          view.showRefreshing(true);
        })
        .doFinally(() -> {
          // The view may have been detached, or the fragment removed, while the request was
          // running.
          if (view != null && view.isActive()) {
            view.showRefreshing(false);
          }
        })
        .subscribeWith(new ResultCallback<User>() {
          @Override public void onSuccess(User user) {
            // Navigation happens even if the view was detached in the meantime.
            navigator.goBack();
          }

          @Override public void onError(String message, User user) {
            if (view != null && view.isActive())
              view.showMessage(message);
          }

          // Loading updates are ignored; doOnSubscribe and doFinally drive the refresh indicator
          // instead.
          @Override public void onLoading(User user) {
          }
        });
  }

  @Override
  public void attachView(ChangePasswordContract.View view) {
    this.view = view;
  }

  @Override
  public void detachView(ChangePasswordContract.View view) {
    // The field is cleared whichever view is passed in.
    this.view = null;
  }
}
