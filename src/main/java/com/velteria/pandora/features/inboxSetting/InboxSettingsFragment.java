/*
 * Shows the settings menu of one inbox and forwards each row click to the presenter. onCreate
 * reads team and inbox from the arguments and builds the injection component, which sets the
 * presenter field. onCreateView binds views, wires listeners, attaches this fragment to the
 * presenter and asks it to show permissions, and onDestroyView detaches it again. The presenter
 * answers through setPermissions, showError and showPermissionDenied.
 */
package com.velteria.pandora.features.inboxSetting;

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
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Team;

public class InboxSettingsFragment extends Fragment implements InboxSettingsContract.View {


    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.inbox_setting_edit)
    StandardRow mEdit;
    @BindView(R.id.inbox_setting_blocked_sources)
    StandardRow mBlockedSources;
    @BindView(R.id.inbox_setting_labels)
    StandardRow mLabels;
    @BindView(R.id.inbox_setting_delete)
    StandardRow mDelete;


    InboxSettingsContract.Presenter presenter;
    Team team;
    Inbox inbox;

    /**
     * team and inbox go into the arguments under "EXTRA_TEAM" and "EXTRA_INBOX". onCreate reads
     * them back before building the presenter module.
     */
    public static InboxSettingsFragment newInstance(Team team, Inbox inbox) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TEAM", team);
        bundle.putParcelable("EXTRA_INBOX", inbox);
        InboxSettingsFragment fragment = new InboxSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (getArguments() != null) {
            team = getArguments().getParcelable("EXTRA_TEAM");
            inbox = getArguments().getParcelable("EXTRA_INBOX");
        }
        // Injection needs the main activity's component. Hosted by any other activity, the
        // fragment throws from onCreate, so onCreateView never runs with a null presenter.
        if (getActivity() instanceof MainActivity) {
            DaggerInboxSettingsComponent
                    .builder()
                    .setMainComponent(((MainActivity) getActivity()).getComponent())
                    .setPresenterModule(new InboxSettingsModule(team, inbox))
                    .build()
                    .inject(this);
        } else {
            throw new IllegalArgumentException("Activity must provide a navigation controller");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inbox_setting, container, false);
        ButterKnife.bind(this, rootView);
        setupListeners();
        // The view is attached after the listeners are wired and before showPermissions, so the
        // permission request runs with this view in place.
        presenter.attachView(this);
        presenter.showPermissions();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detached before the views are destroyed, matching the attach in onCreateView.
        presenter.detachView(this);
        super.onDestroyView();
    }

    public void setupListeners() {
        mBackBtn.setOnClickListener(view -> presenter.onBackPressed());

        mEdit.setOnClickListener(view -> presenter.onEditClicked());
        mBlockedSources.setOnClickListener(view -> presenter.onBlockedSourceClicked());
        mLabels.setOnClickListener(view -> presenter.onLabelsClicked());

        // Deletion always goes through the confirmation dialog. presenter.deleteInbox runs only
        // from the dialog's confirm listener, which the dialog calls after the typed text matches.
        mDelete.setOnClickListener(view -> {
            final DeleteInboxDialog dialog = DeleteInboxDialog.newInstance(inbox);
            dialog.setConfirmListener(deleteButton -> presenter.deleteInbox());
            dialog.show(getFragmentManager(), "delete_inbox");
        });
    }

    @Override
    public void setPermissions(boolean edit, boolean blockedSources, boolean labels, boolean delete) {
        // rows are shown as enabled or disabled through their alpha instead of the enabled property
        mEdit.setAlpha(edit ? 1.0F : 0.5F);
        mBlockedSources.setAlpha(blockedSources ? 1.0F : 0.5F);
        mLabels.setAlpha(labels ? 1.0F : 0.5F);
        mDelete.setAlpha(delete ? 1.0F : 0.5F);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPermissionDenied() {
        Toast.makeText(getContext(), R.string.error_access_denied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isActive() {
        // Active means added to an activity. Callers use this before toasts, which need
        // getContext().
        return isAdded();
    }
}
