/*
 * Screen for editing the current user's name. onCreate requires a MainActivity host, injects the
 * repository and navigation controller through the profile component, and starts loading the user.
 * Both the load callback and onCreateView fill the name field when a user is present, so it is
 * filled whichever happens first. Save writes the edited name into the user and sends it to the
 * repository, going back on success and showing the error message in a toast on failure.
 */
package com.velteria.pandora.features.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.AuthRepository;
import com.velteria.pandora.util.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileFragment extends Fragment {
    @BindView(R.id.back_btn)    ImageView mBackBtn;
    @BindView(R.id.profile_name)    EditText mName;
    @BindView(R.id.profile_save_btn)    Button mSaveBtn;

    User user;

    AuthRepository userRepository;
    NavigationController navigationController;

    @Override
    public void onCreate(Bundle savedInstanceState)    {
        super.onCreate(savedInstanceState);
        // Any other host is rejected with IllegalArgumentException, because injection needs
        // MainActivity's component.
        if(!(getActivity() instanceof MainActivity))
            throw new IllegalArgumentException("Activity must provide a navigation controller");

        // Injection has to finish before the user load below, which reads userRepository.
        DaggerProfileComponent.builder()
                .mainComponent(((MainActivity) getActivity()).getComponent())
                .build()
                .inject(this);

        userRepository.getUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onUser((User) data);
            }

            @Override
            public void onError(String message, Object data) {
                onUserError(message, (User) data);
            }

            @Override
            public void onLoading(Object data) {
                onUserEmpty((User) data);
            }

            public void onUser(User user) {
                ProfileFragment.this.user = user;
                populateName();
            }

            // A load error is shown in a short toast, and the user field keeps its previous value.
            public void onUserError(String message, User user) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            public void onUserEmpty(User user) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        View view = inflater.inflate(R.layout.framgnet_profile, container, false);
        // The views must be bound before bindListeners and populateName touch them.
        ButterKnife.bind(this, view);

        bindListeners();
        // Fills the field when the user finished loading before the view was created.
        if(user != null){
            populateName();
        }
        return view;
    }

    private void bindListeners()    {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                navigationController.goBack();
            }
        });

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                // Nothing is saved until the user has loaded.
                if (user == null) return;
                // The edited name is written into the loaded user object before it is sent.
                user.name = mName.getText().toString();

                // Success goes back; failure shows the throwable's message in a toast and keeps
                // the screen open.
                userRepository.updateProfile(user)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> navigationController.goBack(),
                        throwable -> Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void populateName() {
        if(user == null) return;
        mName.setText(user.name);
    }
}
