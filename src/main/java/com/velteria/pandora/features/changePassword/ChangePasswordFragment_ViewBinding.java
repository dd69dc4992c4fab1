package com.velteria.pandora.features.changePassword;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

/**
 * Binds the password screen views by id onto the fragment's fields.
 */
public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // These fields must be set before setupListeners runs.
    target.mBackBtn = Utils.a(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    target.mSwipeRefresh = Utils.a(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);

    target.mCurrentPassword = Utils.a(source, R.id.password_current, "field 'mCurrentPassword'", EditText.class);
    target.mNewPassword = Utils.a(source, R.id.password_new, "field 'mNewPassword'", EditText.class);
    target.mConfirmPassword = Utils.a(source, R.id.password_new_confirm, "field 'mConfirmPassword'", EditText.class);
    target.mChangeBtn = Utils.a(source, R.id.password_change_btn, "field 'mChangeBtn'", Button.class);
  }
}
