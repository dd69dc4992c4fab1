/*
 * Looks up LoginFragment's error switcher, two text input layouts and sign-in button by id,
 * checking each one's type, and sets all four to null on unbind.
 */
package com.velteria.pandora.features.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.newsbox.app.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.mErrorDialog = Utils.findRequiredViewAsType(source, R.id.error_dialog, "field 'mErrorDialog'", TextSwitcher.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mUsername'", TextInputLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", TextInputLayout.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorDialog = null;
    target.mUsername = null;
    target.mPassword = null;
    target.mButton = null;
  }
}
