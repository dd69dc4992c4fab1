/*
 * Settings screen with a back button and rows for profile, password and logout. onCreate requires
 * a MainActivity host and injects the auth repository and navigation controller through the
 * setting component. onCreateView binds the views and ties each row to a navigation action. Logout
 * asks for confirmation, runs the repository logout on the io scheduler and reports completion to
 * the navigation controller, or shows the error in a toast.
 */
package com.velteria.pandora.features.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.components.View.StandardRow;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.repository.AuthRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

public class SettingFragment extends Fragment {
    @BindView(R.id.back_btn)
    ImageView mBackBtn;

    @BindView(R.id.setting_profile)
    StandardRow mProfile;

    @BindView(R.id.setting_password)
    StandardRow mPassword;

    @BindView(R.id.setting_logout)
    StandardRow mLogout;

    AuthRepository userRepository;
    NavigationController navigationController;

    public SettingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other host is rejected, because the component comes from MainActivity.
        if (!(getActivity() instanceof MainActivity))
            throw new IllegalArgumentException("Activity must provide a navigation controller");

        DaggerSettingComponent.builder()
                .mainComponent(((MainActivity) getActivity()).getComponent())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding must come before bindListeners, which uses the bound rows.
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    public void bindListeners() {

        mBackBtn.setOnClickListener(view -> {
            navigationController.goBack();
        });

        mProfile.setOnClickListener(view -> {
            navigationController.openProfile();
        });

        mPassword.setOnClickListener(view -> {
            navigationController.openPassword();
        });

        // The negative button has no listener, so it only dismisses the dialog.
        mLogout.setOnClickListener(view-> {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.setting_logout_dialog_message)
                    .setPositiveButton(R.string.setting_logout_action, (dialog, which) ->
                        userRepository.logout()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableCompletableObserver() {
                                    // Only a completed logout reaches the navigation controller; a
                                    // failure shows a toast and leaves this screen open.
                                    @Override
                                    public void onComplete() {
                                        navigationController.onLogout();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        Toast.makeText(SettingFragment.this.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                })
                    )
                    .setNegativeButton(R.string.dialog_action_return, null)
                    .create()
                    .show();
        });
    }
}
