/*
 * Password-change screen that collects the current, new and confirmation passwords and passes them
 * to a presenter, which answers through the contract methods with errors, messages and a refresh
 * indicator. onCreate injects the presenter and navigator from the host activity's component.
 * onCreateView binds the views, wires the listeners and attaches this fragment to the presenter,
 * and onDestroyView detaches it, so the presenter holds the view only while the views exist.
 * isActive reports whether the fragment is still added, which the presenter checks before it
 * touches the view from asynchronous callbacks.
 */
package com.velteria.pandora.features.changePassword;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.NavigationController;

public class ChangePasswordFragment extends android.support.v4.app.Fragment implements ChangePasswordContract.View {
  @BindView(R.id.back_btn) ImageView mBackBtn;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;

  @BindView(R.id.password_current) EditText mCurrentPassword;
  @BindView(R.id.password_new) EditText mNewPassword;
  @BindView(R.id.password_new_confirm) EditText mConfirmPassword;
  @BindView(R.id.password_change_btn) Button mChangeBtn;

  ChangePasswordContract.Presenter presenter;
  NavigationController navigator;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Fails early with a clear message, because injection below needs MainActivity's component.
    if (!(getActivity() instanceof MainActivity)) {
      throw new IllegalArgumentException("Activity must provide a navigation controller");
    }

    // Fills presenter and navigator. This must run before onCreateView(), which uses presenter.
    DaggerChangePasswordComponent.builder()
        .mainComponent(((MainActivity) getActivity()).getComponent())
        .build()
        .inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.framgnet_change_password, container, false);
    // Binding must come before setupListeners, which uses the bound buttons.
    ButterKnife.bind(this, view);

    // listeners
    setupListeners();

    // attach view to presenter
    presenter.attachView(this);

    return view;
  }

  /**
   * The presenter is detached before super tears down the views, so it stops calling into views
   * that are about to go away.
   */
  @Override
  public void onDestroyView() {
    // detach view from presenter
    presenter.detachView(this);

    super.onDestroyView();
  }

  // setup listeners
  private void setupListeners() {
    mBackBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        navigator.goBack();
      }
    });

    mChangeBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The presenter gets the raw text, possibly empty; trimming and all checks happen there.
        presenter.changePassword(mCurrentPassword.getText().toString(), mNewPassword.getText().toString(), mConfirmPassword.getText().toString());
      }
    });
  }

  @Override
  public void showRefreshing(boolean show) {
    // setRefreshing is called only when the state changes, so repeated calls with the same value
    // do nothing.
    if (mSwipeRefresh.isRefreshing() != show) {
      mSwipeRefresh.setRefreshing(show);
    }
  }

  @Override
  public void showMessage(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showMissingPasswordError() {
    // The three error methods differ only in the string resource they show as a short toast.
    showMessage(getString(R.string.password_alert_missing_password));
  }

  @Override
  public void showWeakPasswordError() {
    showMessage(getString(R.string.password_alert_weak_password));
  }

  @Override
  public void showMismatchError() {
    showMessage(getString(R.string.password_alert_passwords_mismatch));
  }

  @Override
  public boolean isActive() {
    // True from attachment until the fragment is removed, which the presenter uses to skip updates
    // to a gone screen.
    return isAdded();
  }
}
