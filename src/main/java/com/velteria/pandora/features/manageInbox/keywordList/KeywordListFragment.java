/*
 * Hosts the keyword list screen and draws what the presenter asks for. onCreate reads the team and
 * inbox from the arguments and injects a presenter built for them. onCreateView binds the views,
 * sets up the list and buttons, attaches itself and asks the presenter to load, and onDestroyView
 * detaches it again. The save button and the adapter send user actions back to the presenter.
 */
package com.velteria.pandora.features.manageInbox.keywordList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.features.manageInbox.activity.ManageInboxActivity;
import com.velteria.pandora.features.manageInbox.keyword.KeywordAdapter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Keyword;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class KeywordListFragment extends Fragment implements KeywordListContract.View {

    KeywordListContract.Presenter presenter;

    Team team;

    Inbox inbox;

    KeywordAdapter adapter;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.back_btn)
    ImageView mBackBtn;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.inbox_save_btn)
    AppCompatButton mSaveBtn;

    /**
     * Arguments are stored under the same two keys that onCreate reads back. The inbox may be
     * null, which both the title and the presenter treat as a new inbox.
     */
    public static KeywordListFragment newInstance(Team team, Inbox inbox) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TEAM", team);
        bundle.putParcelable("EXTRA_INBOX", inbox);
        KeywordListFragment fragment = new KeywordListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            team = getArguments().getParcelable("EXTRA_TEAM");
            inbox = getArguments().getParcelable("EXTRA_INBOX");
        }
        // Only a ManageInboxActivity can supply the component with the repository and navigator,
        // so any other host fails here, before any view exists.
        if (getActivity() instanceof ManageInboxActivity) {
            DaggerKeywordListComponent.builder()
                    .setActivityComponent(((ManageInboxActivity) getActivity()).getComponent())
                    .setModule(new KeywordListModule(team, inbox))
                    .build()
                    .inject(this);
        } else {
            throw new IllegalArgumentException("Manage inbox activity must provide a navigation controller");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_keywords, container, false);
        ButterKnife.bind(this, view);
        // Order matters here: loadKeywords can call back into showAddedKeyword or showKeywords at
        // once, which need the adapter and recycler view from initViews. attachView must also come
        // first, or those calls would not reach this fragment.
        initViews();
        presenter.attachView(this);
        presenter.loadKeywords();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching clears the presenter's view, so results that arrive after the views are gone
        // are not drawn.
        presenter.detachView(this);
        super.onDestroyView();
    }

    public void initViews() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // With no inbox or an unnamed one, the title reads as a new inbox; otherwise the inbox
        // name fills the edit title.
        if (inbox == null || inbox.name == null) {
            mToolbarTitle.setText(R.string.inbox_new);
        } else {
            mToolbarTitle.setText(getString(R.string.inbox_edit, inbox.name));
        }

        // Pull-to-refresh is turned off, and the layout serves only as a spinner that showLoading
        // switches.
        mSwipeRefresh.setEnabled(false);

        // Starts with an empty list so showAddedKeyword has an adapter before any full list
        // arrives.
        adapter = new KeywordAdapter(presenter, new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.hideKeyboard(getView());
                presenter.saveKeywords();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (mSwipeRefresh.isRefreshing() != isLoading) {
            mSwipeRefresh.setRefreshing(isLoading);
        }
    }

    @Override
    public void showKeywords(List<Keyword> keywords) {
        // Replaces the adapter with one over a copy of the list. Later changes to the presenter's
        // own list therefore do not appear until the next call here or a showAddedKeyword.
        adapter = new KeywordAdapter(presenter, new ArrayList<>(keywords));
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void showAddedKeyword(Keyword keyword) {
        adapter.addKeyword(keyword);
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment leaves its activity, which stops the presenter's
        // guarded view calls.
        return isAdded();
    }
}
