/*
 * Drives the navigation drawer screen: on creation it reads optional team and inbox ids and
 * inflates a menu resource to use as extra drawer rows. It then injects its presenter and helpers
 * from the hosting MainActivity's component, attaches itself to the presenter and asks it to load
 * data. The presenter calls back through the show methods, which fill a team adapter and a drawer
 * adapter that share one RecyclerView, and toggleDrawerList swaps which adapter is visible. Clicks
 * on the header, a team or an inbox row go back to the presenter, while support, about and
 * settings rows are handled here with the navigator.
 */
package com.velteria.pandora.features.navigationView;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Action;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Plan;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.pojo.User;
import com.velteria.pandora.repository.AuthRepository;
import com.velteria.pandora.util.ResultCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements NavigationContract.View {
    /**
     * Set by HomeFragment_MembersInjector during onCreate, as are userRepository and navigator;
     * all three stay null until injection runs, so nothing may use them earlier.
     */
    NavigationContract.Presenter presenter;

    AuthRepository userRepository;

    NavigationController navigator;

    @BindView(R.id.drawer_header)
    View mDrawerHeader;

    @BindView(R.id.cell_title)
    TextView mUserName;

    @BindView(R.id.cell_caption)
    TextView mTeamName;

    @BindView(R.id.cell_description)
    TextView mDescription;

    @BindView(R.id.cell_text_background)
    CircleImageView mTeamIconBg;

    @BindView(R.id.cell_text_icon)
    TextView mTeamIcon;

    @BindView(R.id.drawer_indicator)
    ImageView mIndicator;

    @BindView(R.id.drawer_app_version)
    TextView mAppVersion;

    @BindView(R.id.drawer_list)
    RecyclerView mDrawerList;

    TeamAdapter teamAdapter;

    DrawerAdapter drawerAdapter;

    /**
     * Holds the inflated navigation_menu items only so that buildDrawerItems can turn each item
     * into a drawer row.
     */
    Menu drawerMenu;

    /**
     * Filled from the arguments, where a key missing from the Bundle reads as 0; so
     * newInstance(null, 5L) ends with teamId 0 and inboxId 5, not a null teamId.
     */
    Long teamId, inboxId;

    public HomeFragment() {

    }

    public static HomeFragment newInstance(Long teamId, Long inboxId) {
        Bundle bundle = new Bundle();
        if (teamId != null) bundle.putLong("EXTRA_TEAM_ID", teamId);
        if (inboxId != null) bundle.putLong("EXTRA_INBOX_ID", inboxId);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teamId = getArguments().getLong("EXTRA_TEAM_ID");
            inboxId = getArguments().getLong("EXTRA_INBOX_ID");
        }

        // PopupMenu is used just to obtain an empty Menu to inflate into; the popup itself is
        // never shown.
        drawerMenu = new PopupMenu(getContext(), null).getMenu();
        getActivity().getMenuInflater().inflate(R.menu.navigation_menu, drawerMenu);

        // Injection needs the MainActivity component, so any other host activity fails here with
        // an IllegalArgumentException.
        if (getActivity() instanceof MainActivity) {
            DaggerHomeFragmentComponent.builder()
                    .setParentComponent(((MainActivity) getActivity()).getComponent())
                    .setNavigationModule(new NavigationModule(teamId, inboxId))
                    .build()
                    .inject(this);
        } else throw new IllegalArgumentException("Activity must provide a navigation controller");

        // attachView must come before loadData so that the presenter has a view to send its
        // results to.
        presenter.attachView(this);
        presenter.loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_view, container, false);
        ButterKnife.bind(this, view);
        setupHeaderClick();
        setupDrawer();
        return view;
    }

    @Override
    public void onDestroy() {
        // Detaches from the presenter it was attached to in onCreate, before the fragment itself
        // is torn down.
        presenter.detachView(this);
        super.onDestroy();
    }

    public void setupHeaderClick() {
        mDrawerHeader.setOnClickListener(v -> presenter.onHeaderClick());
    }

    public void setupDrawer() {
        // The label is the app name, a space and a fixed version text.
        mAppVersion.setText(getString(R.string.app_name).concat(" ").concat("1.1.5-release"));
        // Both adapters start with no data; the presenter's calls to showTeams and showInboxes
        // fill them later.
        teamAdapter = new TeamAdapter(null);
        teamAdapter.setOnTeamClickListener(team -> presenter.onTeamSelected(team));
        drawerAdapter = new DrawerAdapter(null);
        drawerAdapter.setOnItemClickListener((drawerItem, position) -> {
            // Inbox rows go to the presenter, Action and Menu rows share one branch keyed by their
            // id, and any other type, such as Section, is ignored.
            switch (drawerItem.type) {
                case Inbox:
                    presenter.onInboxSelected((Inbox)drawerItem.content);
                    break;
                case Action:
                case Menu:
                    // The item id is a long holding a resource id, narrowed to int to match the
                    // R.id cases; an unmatched id does nothing.
                    switch ((int)drawerItem.id) {
                        case R.id.action_create_inbox:
                            presenter.onCreateInboxClick();
                            break;
                        case R.id.drawer_support:
                            // Fetches the user on the io scheduler and delivers the result on the
                            // main thread; on success the support page opens with the user's
                            // URL-encoded info in the link, errors show as a toast, and loading
                            // states are ignored.
                            userRepository.getUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultCallback<User>() {
                                @Override
                                public void onError(String message, User value) {
                                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(User value) {
                                    navigator.openWebPage(getString(R.string.drawer_item_support),
                                            getString(R.string.link_support_user_with_info, value.getUrlEncodedInfo()));
                                }

                                @Override
                                public void onLoading(User value) {

                                }
                            });
                            break;
                        case R.id.drawer_about_us:
                            navigator.openWebPage(getString(R.string.article_about_us),
                                    getString(R.string.link_about_us));
                            break;
                        case R.id.drawer_setting:
                            navigator.openSettings();
                            break;
                    }
                    break;
            }
        });
        mDrawerList.setAdapter(drawerAdapter);
        mDrawerList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccessDenied(Team team) {
        // The snackbar is attached to the coordinator view found inside the activity's content,
        // and its action sends the same team back to presenter.onTeamSelected.
        Snackbar.make(getActivity().findViewById(android.R.id.content)
                .findViewById(R.id.coordinator), R.string.error_access_denied, Snackbar.LENGTH_LONG)
                .setActionTextColor(getContext().getResources().getColor(android.R.color.holo_blue_light))
                .setAction(R.string.error_access_switch_teams, v -> presenter.onTeamSelected(team))
                .show();
    }

    @Override
    public void showUser(User user) {
        mUserName.setText(user.name);
    }

    @Override
    public void showTeams(List<Team> teams) {
        teamAdapter.setTeams(teams);
        // Loading teams switches the shared list to the team adapter; showInboxes switches it back
        // to the drawer adapter.
        toggleDrawerList(true);
    }

    @Override
    public void showInboxes(List<Inbox> inboxList) {
        drawerAdapter.setItems(buildDrawerItems(inboxList));
        toggleDrawerList(false);
    }

    @Override
    public void showTeam(Team team) {
        // Moves the highlight in the team list, then fills the header with the team's name, its
        // initial and colors taken from its plan.
        teamAdapter.selectTeam(team);

        mTeamName.setText(team.name);
        // Takes the first character of the name, if it has one.
        mTeamIcon.setText(team.name.substring(0, Math.min(1, team.name.length())));
        // The icon text and its border turn red whenever the plan is not Active.
        mTeamIcon.setTextColor(team.plan.getState().isAt(Plan.State.Active)? getResources().getColor(R.color.colorPrimaryDark): getResources().getColor(R.color.red));
        mTeamIconBg.setBorderColor(team.plan.getState().isAt(Plan.State.Active)? getResources().getColor(R.color.white): getResources().getColor(R.color.red));

        String description = "";
        // Two lines are shown only when the plan is at least Expiring, joined by the system line
        // separator: 0 remaining days gives the expired text, otherwise the days count, and usage
        // of 100 or more gives the capped text, otherwise the percentage. For example, 3 days and
        // 40 percent fill the x-days and x-percent strings with 3 and 40.
        if(team.plan.getState().isAtLeast(Plan.State.Expiring)){
            description += team.plan.getRemainingDays() == 0?
                    getString(R.string.error_subscription_expired):
                    getString(R.string.error_subscription_expire_in_x_days, team.plan.getRemainingDays());
            description += System.getProperty("line.separator");
            description += team.plan.getMentionQuotaUsage() >= 100?
                    getString(R.string.error_quota_capped):
                    getString(R.string.error_quota_used_by_x_percent, team.plan.getMentionQuotaUsage());
        }
        mDescription.setText(description);
    }

    @Override
    public void showInbox(Inbox inbox) {
        drawerAdapter.selectInbox(inbox);
    }

    @Override
    public void toggleDrawerList(boolean showTeams) {
        // The indicator flips to 180 degrees around the x axis while teams are shown.
        mIndicator.animate().rotationX(showTeams ? 180 : 0).start();
        // The list fades out while sliding up by half its height, swaps its adapter only when that
        // animation ends, then fades and slides back, so the swap happens while the list is
        // hidden.
        mDrawerList.animate().alpha(0).translationY(-mDrawerList.getHeight() / 2).withEndAction(() -> {
            mDrawerList.setAdapter(showTeams ? teamAdapter : drawerAdapter);
            mDrawerList.animate().alpha(1).translationY(0).start();
        }).start();
    }

    /**
     * Rows are built in a fixed order: one per inbox, the create-inbox action, a section header
     * with the app name, then one per item of drawerMenu. An empty inbox list still yields the
     * action, header and menu rows.
     */
    private List<DrawerAdapter.DrawerItem> buildDrawerItems(List<Inbox> inboxes) {
        List<DrawerAdapter.DrawerItem> drawerItems = new ArrayList<>();
        for (Inbox inbox : inboxes) {
            drawerItems.add(new DrawerAdapter.DrawerItem(inbox.id,
                    inbox.name,
                    DrawerAdapter.DrawerItem.ItemType.Inbox,
                    inbox));
        }

        Action createInboxAction = new Action(R.id.action_create_inbox,
                R.string.drawer_action_create_inbox,
                R.drawable.ic_plus_grey600_24dp);

        drawerItems.add(new DrawerAdapter.DrawerItem(createInboxAction.id,
                getString(createInboxAction.titleId),
                DrawerAdapter.DrawerItem.ItemType.Action,
                createInboxAction));

        drawerItems.add(new DrawerAdapter.DrawerItem(2131296591L,
                getString(R.string.app_name),
                DrawerAdapter.DrawerItem.ItemType.Section));

        for (int i = 0; i < drawerMenu.size(); i++) {
            MenuItem menuItem = drawerMenu.getItem(i);
            drawerItems.add(new DrawerAdapter.DrawerItem(menuItem.getItemId(),
                    menuItem.getTitle().toString(),
                    DrawerAdapter.DrawerItem.ItemType.Menu,
                    menuItem));
        }
        return drawerItems;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently added to an activity.
        return isAdded();
    }

}
