/*
 * Shows the last login page. In onCreate it builds its injector to receive a presenter. In
 * onCreateView it binds the username, password, button and error switcher views. On click it sends
 * the typed credentials to the presenter. The presenter is attached in onResume and detached in
 * onPause. Errors appear in an animated TextSwitcher, and navigateToMain opens MainActivity and
 * closes the host activity.
 */
package com.velteria.pandora.features.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.features.mainActivity.MainActivity;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class LoginFragment extends Fragment implements LoginContract.View {

    LoginContract.Presenter presenter;
    @BindView(R.id.error_dialog)
    TextSwitcher mErrorDialog;
    @BindView(R.id.login_username)
    TextInputLayout mUsername;
    @BindView(R.id.login_password)
    TextInputLayout mPassword;
    @BindView(R.id.sign_in_button)
    Button mButton;
    View rootView;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before onResume reads presenter; setApplicationComponent
        // throws if ApplicationController returns null.
        DaggerLoginFragmentComponent.builder()
                .setApplicationComponent(ApplicationController.getAppComponent())
                .setPresenterModule(new LoginPresenterModule())
                .build()
                .injectMembers(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

    public void setupViews() {

        // Only the password field has the loaded font set on it here.
        Typeface typeface = TypefaceUtils.load(getContext().getAssets(), "fonts/IRANYekanRegular.ttf");
        mPassword.setTypeface(typeface);

        mErrorDialog.setInAnimation(getContext(), R.anim.dialog_pop_in);
        mErrorDialog.setOutAnimation(getContext(), R.anim.dialog_pop_out);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are sent as empty strings, and any check for them is left to the
                // presenter.
                presenter.login(mUsername.getEditText().getText().toString()
                        , mPassword.getEditText().getText().toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.detachView(this);
    }

    @Override
    public void showUsernameError() {
        showError(getString(R.string.error_login_username_missing));
    }

    @Override
    public void showPasswordError() {
        showError(getString(R.string.error_login_password_missing));
    }

    @Override
    public void showError(String message) {
        // The first error makes the switcher visible, sets its text without a switch animation and
        // plays the pop-in animation. Later errors, while it is still visible, use setText, which
        // runs the in and out animations between the old and new message.
        if (mErrorDialog.getVisibility() != View.VISIBLE) {
            //Visible now
            mErrorDialog.setVisibility(View.VISIBLE);
            mErrorDialog.setCurrentText(message);
            mErrorDialog.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dialog_pop_in));
        } else {
            //It was visible
            mErrorDialog.setText(message);
        }
    }

    @Override
    public void navigateToMain() {
        startActivity(new Intent(getContext(), MainActivity.class));
        // Finishing the host activity removes the login screen, so back does not return to it.
        getActivity().finish();
    }

    @Override
    public boolean isActive() {
        // Active means the fragment is currently added to an activity.
        return isAdded();
    }
}
