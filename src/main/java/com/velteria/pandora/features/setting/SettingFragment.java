package com.velteria.pandora.features.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.i;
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

public class SettingFragment extends i {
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
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        if (!(q() instanceof MainActivity))
            throw new IllegalArgumentException("Activity must provide a navigation controller");

        DaggerSettingComponent.builder()
                .mainComponent(((MainActivity) q()).getMainComponent())
                .build()
                .inject(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.a(this, view);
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

        mLogout.setOnClickListener(view-> {
            // Logout runs only after the user confirms in the dialog; the negative button just
            // dismisses it.
            new AlertDialog.Builder(o())
                    .setMessage(R.string.setting_logout_dialog_message)
                    .setPositiveButton(R.string.setting_logout_action, (d, i) ->
                        userRepository.logout()
                            .b(c.c.h.a_2.b())
                            .a(c.c.a.b.a_2.a())
                                .a(new c.c.f.a_2() {
                                    @Override
                                    public void o_() {
                                        navigationController.onLogout();
                                    }

                                    @Override
                                    public void a(Throwable throwable) {
                                        Toast.makeText(SettingFragment.this.o(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                })
                    )
                    .setNegativeButton(R.string.dialog_action_return, null)
                    .create()
                    .show();
        });
    }
}
