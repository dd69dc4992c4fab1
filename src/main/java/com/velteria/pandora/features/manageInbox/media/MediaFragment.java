/*
 * Shows an inbox's name field and the available media as selectable chips, and forwards the user's
 * edits to a presenter. onCreate reads the team and inbox from the arguments and injects the
 * presenter, which needs a ManageInboxActivity host. onCreateView binds the views, wires the
 * listeners, attaches itself to the presenter and asks it to load media. The presenter answers
 * through showName, showMedia and showError. onDestroyView detaches the fragment so later
 * callbacks skip it.
 */
package com.velteria.pandora.features.manageInbox.media;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;
import com.velteria.pandora.features.manageInbox.activity.ManageInboxActivity;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Platform;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.util.ViewUtils;

import java.util.List;

public class MediaFragment extends Fragment implements MediaContract.MediaView {
    @BindView(R.id.inbox_name)
    EditText mInboxName;
    /**
     * Team and inbox travel as arguments so they are read back in onCreate() under the same keys.
     */
    public static MediaFragment newInstance(Team team, Inbox inbox) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_TEAM", team);
        args.putParcelable("EXTRA_INBOX", inbox);
        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }
    MediaContract.MediaPresenter presenter;
    Team team;
    Inbox inbox;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.inbox_media)
    FlexboxLayout mMediaContainer;
    @BindView(R.id.inbox_save_btn)
    AppCompatButton mSaveNameBtn;

    public MediaFragment() {
        // required public empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, team and inbox stay null. The presenter constructor then dereferences
        // inbox.rule, so callers should create the fragment through newInstance.
        if(getArguments() != null) {
            team = getArguments().getParcelable("EXTRA_TEAM");
            inbox = getArguments().getParcelable("EXTRA_INBOX");
        }


        // Injection happens here so the presenter exists before onCreateView uses it. Any host
        // other than ManageInboxActivity is rejected, because the presenter's repository and
        // navigator come from that activity's component.
        if(getActivity() instanceof ManageInboxActivity){
            DaggerMediaComponent
                    .builder()
                    .setModule(new MediaPresenterModule(team, inbox))
                    .setActivityComponent(((ManageInboxActivity) getActivity()).getComponent())
                    .build()
                    .inject(this);
        }else{
            throw new IllegalArgumentException("Manage inbox activity must provide a navigation controller");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_inbox_media, container, false);
        // Fills the @BindView fields. This must come before bindListeners, which reads them.
        ButterKnife.bind(this, fragmentView);
        bindListeners();
        // The view is attached before loadMedia because attachView pushes the name and loadMedia's
        // cached branch calls the view directly.
        presenter.attachView(this);
        presenter.loadMedia();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // Once detached, the presenter's pending callbacks see a null view and skip every UI
        // update.
        presenter.detachView(this);
        super.onDestroyView();
    }

    public void bindListeners(){
        mBackBtn.setOnClickListener(v -> getActivity().onBackPressed());
        // An existing named inbox gets the edit title with its name. A new or unnamed inbox gets
        // the generic new-inbox title.
        if(inbox != null && inbox.name != null) {
            mToolbarTitle.setText(getString(R.string.inbox_edit, inbox.name));
        }else{
            mToolbarTitle.setText(R.string.inbox_new);
        }
        mInboxName.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                ViewUtils.showKeyboard(mInboxName);
            }
        });
        mSaveNameBtn.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(mInboxName);
            // The raw text is passed on unchanged. The presenter itself replaces blank input with
            // the first keyword's text.
            presenter.saveInbox(mInboxName.getText().toString());
        });
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMedia(List<Platform.Medium> mediaList, List<Platform.Medium> selectedMedia) {
        // Clearing first keeps repeated calls, such as after the view is recreated with a cached
        // list, from stacking duplicate chips.
        mMediaContainer.removeAllViews();
        // A null list leaves the container empty. Only selectedMedia must then be non-null when
        // chips are built.
        if(mediaList == null){
            return;
        }
        for (Platform.Medium medium : mediaList){
            com.robertlevonyan.views.chip.Chip chip = new com.robertlevonyan.views.chip.Chip(getContext());
            chip.setChipText(medium.name);
            chip.setGravity(Gravity.CENTER);
            chip.setSelectable(true);
            // Initial state comes from equality-based lookup in the presenter's selection list.
            chip.setSelected(selectedMedia.contains(medium));
            chip.changeBackgroundColor(getResources().getColor(R.color.n2_indicator_color));
            // Chip toggles are the only path that keeps the presenter's selection in step with
            // what the user sees.
            chip.setOnSelectClickListener(new com.robertlevonyan.views.chip.OnSelectClickListener() {
                @Override
                public void onSelectClick(View v, boolean selected) {
                    if(selected){
                        presenter.selectMedium(medium);
                    }else{
                        presenter.deselectMedium(medium);
                    }
                }
            });
            mMediaContainer.addView(chip);
        }
        // The layout request is posted so it runs after all chips have been added, not once per
        // addView.
        mMediaContainer.post(() -> mMediaContainer.requestLayout());
    }

    @Override
    public void showName(String inboxName) {
        // A null name leaves whatever the field already shows.
        if(inboxName != null){
            mInboxName.setText(inboxName);
        }
    }

    @Override
    public boolean isActive() {
        // The presenter treats the view as usable only while this fragment is added to an
        // activity.
        return isAdded();
    }
}
