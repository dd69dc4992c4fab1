/*
 * Shows one source's mentions in a swipe-to-refresh list and forwards user actions to a presenter.
 * onCreate reads the team, inbox and source from the arguments, builds the Dagger graph and
 * prepares the adapter. onCreateView binds the views, wires the listeners, attaches to the
 * presenter and starts loading, and onDestroyView detaches again. The presenter sends results back
 * through the View methods. Mention taps and save toggles must pass a route-based access check
 * before they reach the presenter.
 */
package com.velteria.pandora.features.source;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.inbox.MentionAdapter;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.util.EndlessScrollListener;

import java.util.ArrayList;

/**
 * Screen for one source's mentions. The Dagger graph is built in onCreate, so presenter and accessChecker
 * stay null until onCreate has run.
 */
public class SourceFragment extends Fragment implements SourceContract.View {

    Team team;
    Inbox inbox;
    Source source;

    @BindView(R.id.back_btn) ImageView mBackBtn;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.source_overflow_menu) ImageView mOverflowMenu;
    @BindView(R.id.source_link_btn) ImageView mLinkBtn;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    SourceContract.Presenter presenter;
    TeamAccessStore accessChecker;

    MentionAdapter adapter;
    /**
     * Built once in onCreate and set again on every replacement adapter, so click handling
     * survives a refresh.
     */
    MentionAdapter.OnMentionActionListener mentionListener;
    EndlessScrollListener scrollListener;
    View clickedView;

    /**
     * The keys written here must match the ones read back in onCreate. "EXTRA_TEAM_ID" holds the whole
     * Team object, not an id.
     */
    public static SourceFragment newInstance(Team team, Inbox inbox, Source source) {

        Bundle args = new Bundle();
        args.putParcelable("EXTRA_TEAM_ID", team);
        args.putParcelable("EXTRA_INBOX", inbox);
        args.putParcelable("EXTRA_SOURCE", source);

        SourceFragment fragment = new SourceFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            team = getArguments().getParcelable("EXTRA_TEAM_ID");
            inbox = getArguments().getParcelable("EXTRA_INBOX");
            source = getArguments().getParcelable("EXTRA_SOURCE");
        }

        com.crashlytics.android.answers.Answers.getInstance().logContentView(new com.crashlytics.android.answers.ContentViewEvent().putContentType("Source").putContentId(source!= null ? String.valueOf(source.id): ""));

        // The component graph needs MainActivity's component, so any other host activity is
        // rejected before the graph is built.
        if(! (getActivity() instanceof MainActivity)) {
            throw new IllegalArgumentException("Activity must provide a navigation controller");
        }

        // Must run before anything uses presenter or accessChecker. onCreateView, bindListeners
        // and the mention listener below all dereference those fields.
        DaggerSourceComponent.builder()
                .mainActivityComponent(((MainActivity) getActivity()).getComponent())
                .sourceModule(new SourceModule(team, inbox, source))
                .build()
                .inject(this);


        // Access is checked per API route and HTTP method
        mentionListener = new MentionAdapter.OnMentionActionListener() {
            @Override
            public void onMentionClick(View view, Mention mention, int position) {
                // A tap opens the mention only when the team may GET a single mention. Otherwise a
                // toast appears and no navigation happens.
                if(accessChecker.hasAccessibility(
                        "/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/mentions/<int:mention_id>|GET", team.id)) {
                    clickedView = view;
                    presenter.openMention(mention);
                }
                else {
                    showMessage(getString(R.string.error_access_denied));
                }
            }

            @Override
            public void onMentionLongClick(View view, Mention mention, int position) {

            }

            @Override
            public void onQuickActionClick(View view, Mention mention, int position) {
                if(accessChecker.hasAccessibility(
                        "/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/mentions/<string:mention_ids>|PATCH", team.id)) {

                    // Sends the opposite of the current flag, so a saved mention becomes unsaved
                    // and the reverse. This needs the PATCH route on mention ids for the team.
                    presenter.setMentionSaved(mention, !mention.isSaved);
                }
                else {
                    showMessage(getString(R.string.error_access_denied));
                }

            }

            @Override
            public void onSourceImageClick(View view, Mention mention, int position) {

            }
        };

        // Created here so the adapter already exists when bindListeners puts it on the list.
        // showMentions may later swap it for a new one.
        adapter = new MentionAdapter();
        adapter.setListener(mentionListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_source, container, false);
        ButterKnife.bind(this, view);

        bindListeners();

        // attachView must come before loadSource and refresh, because both make the presenter call
        // back into this view. loadSource uses the view without any null check.
        presenter.attachView(this);

        presenter.loadSource();
        presenter.refresh();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching clears the presenter's view, so network callbacks that arrive later skip the
        // UI instead of touching views that were destroyed.
        presenter.detachView(this);

        super.onDestroyView();
    }

    private void bindListeners() {
        mBackBtn.setOnClickListener(view -> getActivity().onBackPressed());

        mOverflowMenu.setOnClickListener(view -> {

            PopupMenu dropDownMenu = new PopupMenu(getContext(), mOverflowMenu);
            dropDownMenu.inflate(R.menu.source_menu);

            dropDownMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.menu_source_block:
                        // Blocking asks for confirmation first. Only the positive button calls
                        // blockSource; the negative button just dismisses the dialog.
                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.source_block_description)
                                .setPositiveButton(R.string.source_block_title, (dialog, which) -> presenter.blockSource())
                                .setNegativeButton(R.string.dialog_action_return, null).create().show();
                        break;
                }

                // Reports every item as handled, including items the switch does not match.
                return true;
            });

            dropDownMenu.show();
        });

        mLinkBtn.setOnClickListener(view -> presenter.openSourceLink());

        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        // Asks for the next page whenever the list nears its end. The page number is ignored,
        // because the presenter pages by the id of the last loaded mention.
        scrollListener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, RecyclerView view) {
                presenter.loadMore();
            }
        };

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(scrollListener);
        // RefreshListener keeps the presenter it is given here, so injection must already have
        // happened.
        mSwipeRefresh.setOnRefreshListener(RefreshListener.create(presenter));
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean loading) {
        // Changes the spinner only when its state differs from the requested one.
        if(mSwipeRefresh.isRefreshing() != loading)
            mSwipeRefresh.setRefreshing(loading);
    }

    @Override
    public void showSource(Source source) {
        mToolbarTitle.setText(source.name);
    }

    @Override
    public void showMentions(Collection<Mention> mentions, boolean replace) {
        // A replace starts a fresh adapter and resets the endless-scroll state, so paging starts
        // again from the new first page. Without a replace, the current adapter simply receives
        // the updated list.
        if(replace) {
            adapter = new MentionAdapter();
            adapter.setListener(mentionListener);
            mRecyclerView.setAdapter(adapter);
            scrollListener.resetState();
        }
        // Hands the adapter a new list each time, because the presenter edits mentions.list in
        // place; the adapter never holds the same list object the presenter keeps changing.
        adapter.submitList(new ArrayList<>(mentions.list));
    }

    @Override
    public void openSourceLink(Source source) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(source.uri)));
    }

    @Override
    public boolean isActive() {
        // Active only while the fragment is added to an activity. The presenter uses this to skip
        // UI calls from late callbacks.
        return isAdded();
    }
}
