/*
 * Shows one team's inbox as a paged list of mentions, grouped by filter tabs, and acts as the view
 * half of a presenter contract. User actions go to the injected presenter, which calls back into
 * the show methods to fill the toolbar, tabs, status panels and list. onCreate reads the team and
 * inbox from the arguments, injects dependencies through a component built from the hosting
 * MainActivity, and creates the adapter and listeners that outlive the view. onCreateView binds
 * and wires the views and only then attaches and starts the presenter. Between onStart and onStop,
 * Filter and Mention events from the app event bus are forwarded to the presenter.
 */
package com.velteria.pandora.features.inbox;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.components.EventBus;
import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.features.mention.MentionFragment;
import com.velteria.pandora.pojo.Collection;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.util.EndlessScrollListener;
import com.velteria.pandora.util.FontUtils;
import com.velteria.pandora.util.MentionSwipeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

public class InboxFragment extends Fragment implements InboxContract.View {

    /**
     * Packs the team and inbox as parcelables under the two argument keys that onCreate reads
     * back, so they survive the fragment being recreated by the framework.
     */
    public static InboxFragment newInstance(Team team, Inbox inbox) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_TEAM_ID", team);
        args.putParcelable("EXTRA_INBOX", inbox);
        InboxFragment fragment = new InboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the event bus subscriptions made in onStart; onStop empties it with clear rather than
     * dispose so the same container can be refilled on the next onStart.
     */
    CompositeDisposable subscriptions = new CompositeDisposable();

    @Inject
    NavigationController navigationController;

    @Inject
    InboxContract.Presenter presenter;

    MentionAdapter adapter;

    @Inject
    TeamAccessStore accessChecker;

    Team team;

    Inbox inbox;

    EndlessScrollListener scrollListener;

    MentionAdapter.OnMentionActionListener mentionListener;

    ItemTouchHelper itemTouchHelper;

    TabLayout.OnTabSelectedListener tabSelectedListener;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.navigation_btn) View mNavigationBtn;
    @BindView(R.id.setting_btn) View mSettingBtn;
    @BindView(R.id.filter_btn) View mFilterBtn;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.list_header_container) View mListHeader;
    @BindView(R.id.jump_to_top_btn) View mJumpToTopBtn;
    @BindView(R.id.list_title) TextView mListTitle;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.inbox_state) View mInboxState;
    @BindView(R.id.inbox_state_image) ImageView mInboxStateImage;
    @BindView(R.id.inbox_state_message) TextView mInboxStateMessage;
    @BindView(R.id.inbox_empty_state) View mInboxEmptyState;
    @BindView(R.id.inbox_empty_state_message) TextView mInboxEmptyStateMessage;

    /**
     * Row view of the last mention the user tapped, set in onMentionClick and read by openMention
     * to find the shared-element views.
     */
    View clickedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // team and inbox stay null without arguments, but later code such as the access checks
        // dereferences team.id, so the fragment is expected to be created through newInstance.
        if (getArguments() != null) {
            team = getArguments().getParcelable("EXTRA_TEAM_ID");
            inbox = getArguments().getParcelable("EXTRA_INBOX");
        }

        com.crashlytics.android.answers.Answers.getInstance().logContentView(
                new com.crashlytics.android.answers.ContentViewEvent()
                        .putContentType("Inbox")
                        .putContentName(inbox != null && inbox.name != null ? inbox.name : "")
                        .putContentId(inbox != null ? String.valueOf(inbox.id) : ""));

        // Checked before the cast below, so a wrong host fails with a clear message instead of a
        // ClassCastException.
        if (!(getActivity() instanceof MainActivity)) {
            throw new IllegalArgumentException("Activity must provide a navigation controller");
        }
        // Must run after team and inbox are read, because InboxModule receives them; it fills the
        // @Inject fields (presenter, navigationController, accessChecker) that everything below
        // uses.
        DaggerInboxComponent.builder()
                .mainActivityComponent(((MainActivity) getActivity()).getComponent())
                .inboxModule(new InboxModule(team, inbox))
                .build()
                .inject(this);

        // Swiping a mention to the left shares it
        itemTouchHelper = new ItemTouchHelper(
                new MentionSwipeCallback(0, ItemTouchHelper.LEFT, (viewHolder, direction, position) -> {
                    // The callback reports an adapter position; getMention may return null for it,
                    // in which case the swipe does nothing further.
                    Mention toShare = adapter.getMention(position);
                    if (toShare != null) {
                        shareMention(toShare);
                        // ItemTouchHelper leaves a swiped row displaced until the adapter reports
                        // a change, so this redraws the row in place after the share sheet opens.
                        adapter.notifyItemChanged(position);
                    }
                }));

        mentionListener = new MentionAdapter.OnMentionActionListener() {

            @Override
            public void onMentionClick(View view, Mention mention, int position) {
                // The route string plus the team id form the permission key; without GET access on
                // mentions the tap only shows an error and clickedView is left unchanged.
                if (accessChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/mentions/<int:mention_id>|GET",
                        team.id)) {
                    clickedView = view;
                    presenter.openMention(mention);
                } else {
                    showError(getString(R.string.error_access_denied));
                }
            }

            @Override
            public void onMentionLongClick(View view, Mention mention, int position) {

            }

            @Override
            public void onQuickActionClick(View view, Mention mention, int position) {
                if (accessChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/mentions/<string:mention_ids>|PATCH",
                        team.id)) {
                    // Sends the inverse of the current saved flag, so each permitted tap on the
                    // quick action toggles it.
                    presenter.setMentionSaved(mention, !mention.isSaved);
                } else {
                    showError(getString(R.string.error_access_denied));
                }
            }

            @Override
            public void onSourceImageClick(View view, Mention mention, int position) {
                presenter.openSource(mention.content.source);
            }
        };

        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are added in reverse order, so the position is mirrored
                int tabPosition = mTabLayout.getTabCount() - 1 - tab.getPosition();
                // With three filters [A, B, C], showFilters builds tabs C, B, A; tapping tab 0
                // gives 3 - 1 - 0 = 2, the index of C in the presenter's list.
                presenter.selectFilter(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected scrolls the list back to the top
                // instead of reloading the filter.
                scrollToTop();
            }
        };


        // Created here rather than in onCreateView so the same adapter and its items are reused
        // when the view is recreated; showMentions may later replace it.
        adapter = new MentionAdapter();
        adapter.setListener(mentionListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        // Views must be bound before setupViews and before the presenter starts, since both touch
        // the bound fields.
        ButterKnife.bind(this, view);

        setupViews();

        // Attached only after setupViews so any show call the presenter makes from start finds the
        // adapter, scroll listener and tabs ready.
        presenter.attachView(this);
        presenter.start();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // FilterConsumer and MentionConsumer route each Filter and Mention posted on the bus to
        // the presenter while the fragment is started.
        Disposable filterSub = EventBus.getInstance().getObservable(Filter.class).subscribe(FilterConsumer.create(presenter));
        Disposable mentionSub = EventBus.getInstance().getObservable(Mention.class).subscribe(MentionConsumer.create(presenter));
        subscriptions.add(filterSub);
        subscriptions.add(mentionSub);
    }

    @Override
    public void onStop() {
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.clear();
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Removes the Filter and Mention entries from the bus as well as detaching the presenter,
        // so nothing is delivered to this view after it is torn down.
        EventBus.getInstance().remove(Filter.class);
        EventBus.getInstance().remove(Mention.class);
        presenter.detachView(this);

        super.onDestroyView();
    }

    private void setupViews() {
        // The drawer button is hidden when the navigation controller reports the drawer as locked,
        // and otherwise opens the drawer.
        mNavigationBtn.setVisibility(navigationController.isDrawerLocked() ? View.GONE : View.VISIBLE);
        mNavigationBtn.setOnClickListener(view -> navigationController.setDrawerOpen(true));

        // Half-transparent when the user lacks PUT access on the inbox; the button stays clickable
        // and the click handler repeats the same check, showing an error instead of opening
        // settings.
        mSettingBtn.setAlpha(accessChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>|PUT",
                team.id) ? 1.f : .5f);
        mSettingBtn.setOnClickListener(view -> {
            if (accessChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>|PUT",
                    team.id)) {
                navigationController.openInboxSettings(team, inbox);
            } else {
                showError(getString(R.string.error_access_denied));
            }
        });

        mFilterBtn.setOnClickListener(view -> presenter.openFilterSettings());
        mJumpToTopBtn.setOnClickListener(view -> presenter.jumpToTop());

        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // When the layout manager nears the end of the loaded rows the listener asks the presenter
        // for the next page; showMentions resets its page state whenever the list is cleared.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView rv) {
                presenter.loadMore();
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);
        // Attaches the left-swipe share gesture built in onCreate to this view's RecyclerView.
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(RefreshListener.create(presenter));
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRefreshing(boolean refresh) {
        // Only calls setRefreshing when the state actually changes, so repeated calls with the
        // same value do nothing.
        if (mSwipeRefresh.isRefreshing() != refresh) {
            mSwipeRefresh.setRefreshing(refresh);
        }
    }

    @Override
    public void showEmptyState(boolean showEmptyContent, String error) {
        mInboxEmptyState.setVisibility(showEmptyContent ? View.VISIBLE : View.GONE);
        // A null or empty error leaves the message blank while the visibility still follows
        // showEmptyContent.
        mInboxEmptyStateMessage.setText(TextUtils.isEmpty(error) ? "" : error);
    }

    /**
     * The image and message are set on every call, including when the panel is being hidden.
     */
    public void showInitializingState(boolean showInboxState) {
        mInboxState.setVisibility(showInboxState ? View.VISIBLE : View.GONE);
        mInboxStateImage.setImageResource(R.drawable.inbox_state_initializing);
        mInboxStateMessage.setText(R.string.inbox_status_initializing_description);
    }

    @Override
    public void showJumpToTop(boolean show, boolean animate) {
        // INVISIBLE rather than GONE keeps the button's space in the layout; the visibility and
        // the slide animation change only when the requested state differs from the current one.
        if (mJumpToTopBtn.getVisibility() != (show ? View.VISIBLE : View.INVISIBLE)) {
            mJumpToTopBtn.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (animate) {
                mJumpToTopBtn.startAnimation(AnimationUtils.loadAnimation(
                        getContext(),
                        show ? R.anim.slide_in_from_top : R.anim.slide_out_to_top));
            }
        }

        // Each call that shows the button schedules a hide on the main thread three seconds later,
        // which slides it back out through the same method.
        if (show) {
            Completable.complete()
                    .delay(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            showJumpToTop(false, true);
                        }

                        @Override
                        public void onError(Throwable e) {}
                    });
        }
    }

    @Override
    public void showInboxTitle(Inbox inbox) {
        mToolbarTitle.setText(inbox.name);
    }

    @Override
    public void showInboxStatus(Inbox inbox) {
        // Locked shows the tabs plus a red header titled from the status, the two initializing
        // states replace tabs and header with the initializing panel, and initialized shows tabs
        // only; any other value leaves the views as they are.
        switch (inbox.status) {
            case locked:
                showInitializingState(false);
                mTabLayout.setVisibility(View.VISIBLE);
                mListHeader.setVisibility(View.VISIBLE);
                mListTitle.setText(inbox.status.getTitleResId());
                mListTitle.setTextColor(getResources().getColor(R.color.red));
                break;
            case initialize_pending:
            case initializing:
                showInitializingState(true);
                mTabLayout.setVisibility(View.GONE);
                mListHeader.setVisibility(View.GONE);
                break;
            case initialized:
                showInitializingState(false);
                mTabLayout.setVisibility(View.VISIBLE);
                mListHeader.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showFilters(List<Filter> filters) {
        // The listener is removed while tabs are rebuilt because adding the first tab to an empty
        // TabLayout selects it, which would otherwise send a selectFilter to the presenter.
        mTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        mTabLayout.removeAllTabs();
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                // Filters are added last to first, so tab i holds filters[size - 1 - i];
                // onTabSelected mirrors the position back. A null list leaves the bar with no
                // tabs.
                Filter filter = filters.get(filters.size() - 1 - i);
                mTabLayout.addTab(mTabLayout.newTab().setText(filter.name).setTag(filter.id));
            }
        }
        FontUtils.applyFontToTabLayout(mTabLayout, FontUtils.FontStyle.normal);
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void selectFilter(Filter filter) {
        // The listener is detached so that selecting a tab here, at the presenter's request, does
        // not call presenter.selectFilter back.
        mTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Each tab's tag is the filter id set in showFilters; the first match is selected, and
            // if no tab matches the selection is left unchanged.
            if (((Long) mTabLayout.getTabAt(i).getTag()) == filter.id) {
                mTabLayout.getTabAt(i).select();
                break;
            }
        }
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void showFilterSettings(Filter filter) {
        // Passes this fragment and request code 11 so the filter screen can report its result back
        // to this fragment.
        navigationController.openFilter(team, inbox, filter, this, 11);
    }

    @Override
    public void showMentions(Collection<Mention> mentions, boolean clearList) {
        // A cleared list gets a fresh adapter and a reset scroll listener so paging counts again
        // from the first page; otherwise the new items are submitted to the existing adapter.
        if (clearList) {
            adapter = new MentionAdapter();
            adapter.setListener(mentionListener);
            mRecyclerView.setAdapter(adapter);
            scrollListener.resetState();
        }
        // The adapter receives a new ArrayList copied from mentions.list rather than the
        // collection's own list.
        adapter.submitList(new ArrayList<>(mentions.list));
    }

    public void shareMention(Mention mention) {
        // The link is identified as "mention/" plus the mention id; a missing headline, summary or
        // cover image falls back to fixed text or an empty image URL.
        io.branch.indexing.BranchUniversalObject linkBuilder = new io.branch.indexing.BranchUniversalObject().setCanonicalIdentifier("mention/" + mention.id)
                .setCanonicalUrl("app.example/mention/" + mention.id)
                .setTitle(mention.displayMaterials.headline != null ? mention.displayMaterials.headline.text : "No Title")
                .setContentDescription(mention.displayMaterials.summary != null ? mention.displayMaterials.summary.text : "No Description")
                .setContentImageUrl(mention.displayMaterials.coverImage != null ? mention.displayMaterials.coverImage.src : "")
                .setContentMetadata(new io.branch.referral.util.ContentMetadata().setContentSchema(io.branch.referral.util.BranchContentSchema.TEXT_ARTICLE));

        // The mention's content URI is both the fallback and the default URL, and the link is
        // marked web-only.
        io.branch.referral.util.LinkProperties shareProperties = new io.branch.referral.util.LinkProperties().addTag("share")
                .addControlParameter("$fallback_url", mention.content.uri)
                .addControlParameter("$web_only", String.valueOf(true));

        io.branch.referral.util.ShareSheetStyle shareSheet = new io.branch.referral.util.ShareSheetStyle(getContext(), "Check this out!", "")
                .setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                .setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more")
                .setAsFullWidthStyle(true).setSharingTitle("Share With").setDefaultURL(mention.content.uri);

        linkBuilder.showShareSheet(getActivity(), shareProperties, shareSheet, new io.branch.referral.Branch.BranchLinkShareListener() {
            @Override
            public void onLinkShareResponse(String sharedLink, String sharedChannel, io.branch.referral.BranchError error) {
                // The share event is recorded on every link share response, whether or not an
                // error is passed in.
                linkBuilder.userCompletedAction(io.branch.referral.util.BRANCH_STANDARD_EVENT.SHARE);
            }

            @Override
            public void onShareLinkDialogLaunched() {

            }

            @Override
            public void onChannelSelected(String channelName) {

            }

            @Override
            public void onShareLinkDialogDismissed() {

            }
        });
    }

    @Override
    public void openMention(Mention mention) {
        Fragment mentionFragment = MentionFragment.newInstance(team, inbox, mention);
        // Fade and shared-element transitions are set only on Lollipop and later; older versions
        // open the mention without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            setExitTransition(fade);
            setReenterTransition(fade);
            mentionFragment.setEnterTransition(fade);
            mentionFragment.setReturnTransition(fade);

            // Bounds, transform and image changes run together so the four shared images move and
            // resize at the same time.
            TransitionSet set = new TransitionSet();
            set.setOrdering(TransitionSet.ORDERING_TOGETHER);
            set.addTransition(new ChangeBounds())
                    .addTransition(new ChangeTransform())
                    .addTransition(new ChangeImageTransform());

            setSharedElementReturnTransition(set);
            mentionFragment.setSharedElementEnterTransition(set);
        }

        // clickedView is set in onMentionClick before presenter.openMention runs; these shared
        // elements are looked up inside it and used as the transition targets.
        ImageView source = clickedView.findViewById(R.id.source_image);
        ImageView media = clickedView.findViewById(R.id.source_media);
        ImageView quickAction = clickedView.findViewById(R.id.mention_quick_action);
        ImageView mentionImage = clickedView.findViewById(R.id.mention_image);

        // add, not replace, keeps the inbox fragment under the mention in content_frame, and the
        // back stack entry lets back pop the mention and return here.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .addSharedElement(source, "source_image")
                .addSharedElement(media, "source_media")
                .addSharedElement(quickAction, "mention_quick_action")
                .addSharedElement(mentionImage, "mention_image")
                .add(R.id.content_frame, mentionFragment)
                .addToBackStack("")
                .commit();
    }

    @Override
    public void scrollToTop() {
        // Smoothly scrolls up to 10000 pixels, then 800 ms later jumps straight to position 0 in
        // case the list was taller than that distance.
        mRecyclerView.smoothScrollBy(0, -10000);
        new Handler().postDelayed(() -> mRecyclerView.scrollToPosition(0), 800);
    }

    @Override
    public boolean isActive() {
        // The presenter uses this to avoid updating a view whose fragment is no longer added to
        // its activity.
        return isAdded();
    }
}
