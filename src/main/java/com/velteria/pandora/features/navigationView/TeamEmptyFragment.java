/*
 * Shows an empty-state screen for a team, with a floating image and a create button. newInstance
 * puts the team in the arguments, and onCreate reads it back and prepares an endless vertical
 * cycling animation. Once the view exists, the image starts moving after a one-second delay. The
 * button asks the main activity's navigation controller to open inbox creation for that team, and
 * the animation is cleared when the view is destroyed.
 */
package com.velteria.pandora.features.navigationView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.pojo.Team;

public class TeamEmptyFragment extends Fragment {

    @BindView(R.id.empty_state_image)
    ImageView mImage;
    @BindView(R.id.create_btn)
    Button mCreateBtn;

    Team team;

    Animation animation;

    public TeamEmptyFragment() {
    }

    public static TeamEmptyFragment newInstance(Team team) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TEAM", team);

        TeamEmptyFragment fragment = new TeamEmptyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translates up to 20 pixels on the y axis; the cycle interpolator moves the image back
        // and forth over each 8000 ms run, and the INFINITE repeat keeps it going until it is
        // cleared.
        animation = new TranslateAnimation(0, 0, 0, 20);
        animation.setRepeatMode(TranslateAnimation.RESTART);
        animation.setRepeatCount(TranslateAnimation.INFINITE);
        animation.setInterpolator(getContext(), android.R.anim
                .cycle_interpolator);
        animation.setDuration(8000);
        if (getArguments() != null) {
            team = getArguments().getParcelable("EXTRA_TEAM");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.empty_state_team, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the animation one second after the view is created, through a runnable posted on
        // the image.
        mImage.postDelayed(() -> {
            mImage.startAnimation(animation);
        }, 1000);

        mCreateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).getComponent().navigationController().openCreateInbox(team);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless animation when the view goes away.
        mImage.clearAnimation();
    }
}
