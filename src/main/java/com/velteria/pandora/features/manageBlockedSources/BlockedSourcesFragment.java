/*
 * Shows the blocked sources of one team's inbox as closable chips and unblocks a source when its
 * chip is tapped or closed. newInstance stores the team and inbox as arguments, and onCreate reads
 * them back and builds the screen's component from the hosting MainActivity's component, which
 * sets the presenter field. onCreateView binds the views, attaches this fragment to the presenter
 * and starts the first load; onDestroyView detaches it again. The presenter calls back into
 * showSources, setLoading and showError, and checks isActive first. Pull-to-refresh repeats the
 * load.
 */
package com.velteria.pandora.features.manageBlockedSources;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesContract.BlockedSourcesPresenter;
import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesContract.BlockedSourcesView;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.util.ViewUtils;

import java.util.List;

public class BlockedSourcesFragment extends Fragment implements BlockedSourcesView {

    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.inbox_blocked_sources)
    FlexboxLayout mContainer;

    BlockedSourcesPresenter presenter;

    Team team;
    Inbox inbox;

    /**
     * The argument keys must match the ones onCreate reads.
     */
    public static BlockedSourcesFragment newInstance(Team team, Inbox inbox) {

        Bundle args = new Bundle();
        args.putParcelable("EXTRA_TEAM", team);
        args.putParcelable("EXTRA_INBOX", inbox);
        BlockedSourcesFragment fragment = new BlockedSourcesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be hosted by MainActivity, or this cast throws ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();

        // Without arguments, team and inbox stay null and are handed to the module as null.
        if (getArguments() != null) {
            team = getArguments().getParcelable("EXTRA_TEAM");
            inbox = getArguments().getParcelable("EXTRA_INBOX");
        }

        // Injection has to finish here, before onCreateView uses the presenter field.
        DaggerBlockedSourcesComponent
                .builder()
                .mainActivityComponent(mainActivity.getComponent())
                .blockedSourcesModule(new BlockedSourcesModule(team, inbox))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blocked_sources, container, false);
        // Fills the three @BindView fields through the generated binding, so they are set only
        // after this call.
        ButterKnife.bind(this, view);

        setupBackButton();
        mSwipeRefresh.setOnRefreshListener(() -> presenter.loadBlockedSources());

        // Attaching before loading lets the loading indicator and the result reach this view.
        presenter.attachView(this);

        presenter.loadBlockedSources();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching before the views are destroyed makes the presenter drop late results instead
        // of touching dead views.
        presenter.detachView(this);
        super.onDestroyView();
    }

    private void setupBackButton() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean loading) {
        // The spinner is changed only when its current state differs from the requested one.
        if (mSwipeRefresh.isRefreshing() != loading)
            mSwipeRefresh.setRefreshing(loading);
    }

    @Override
    public void showSources(List<Source> sources) {
        // Chips are replaced, not appended, so calling this again with the same list shows each
        // source once.
        mContainer.removeAllViews();
        for (Source source : sources) {
            com.robertlevonyan.views.chip.Chip chip = new com.robertlevonyan.views.chip.Chip(getContext());
            // Names longer than 16 characters are cut to 16 and given "..":
            // "TechnologyReviewDaily" (21) shows as "TechnologyReview..". A name of exactly 16 is
            // kept whole.
            chip.setChipText(source.name.substring(0, Math.min(source.name.length(), 16)) + (source.name.length() > 16 ? ".." : ""));
            chip.setGravity(Gravity.CENTER);
            chip.setHasIcon(true);
            chip.setClosable(true);
            chip.changeBackgroundColor(getResources().getColor(R.color.n2_indicator_color));
            // Closing and tapping act the same way: the chip is removed at once, before the server
            // answers. If the unblock fails, the presenter redraws the whole list, which brings
            // the chip back.
            chip.setOnCloseClickListener((view) -> {
                mContainer.removeView(chip);
                presenter.unblockSource(source);
            });
            chip.setOnClickListener((view) -> {
                mContainer.removeView(chip);
                presenter.unblockSource(source);
            });
            // Picasso holds the target weakly, so the chip keeps it as its tag.
            Target icon = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The icon is forced to a 40dp square whatever the bitmap's aspect ratio,
                    // without filtering.
                    chip.setChipIcon(Bitmap.createScaledBitmap(bitmap, ViewUtils.dpToPx(40.0F), ViewUtils.dpToPx(40.0F), false));
                    // The chip's size changes once the icon is set, so the flexbox layout is asked
                    // to measure again.
                    mContainer.post(() -> mContainer.requestLayout());
                }

                // On failure the chip simply stays without an icon.
                @Override
                public void onBitmapFailed(Drawable drawable) {
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {
                }
            };
            chip.setTag(icon);
            // The image loads asynchronously, so chips are added and shown before their icons
            // arrive.
            Picasso.with(getContext()).load(source.image).into(icon);
            mContainer.addView(chip);
        }
        // One more layout pass after all chips are added.
        mContainer.post(() -> mContainer.requestLayout());
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to its activity.
        return isAdded();
    }
}
