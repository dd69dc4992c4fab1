/*
 * Shows an inbox's labels in a bottom sheet, either for managing them or, in selection mode, for
 * picking one that goes to an OnLabelSelectedListener before the sheet closes. Team, inbox and
 * mode arrive as fragment arguments; onCreate reads them, injects the presenter and access store,
 * and builds the LabelAdapter with create, rename and delete flags from the team's access. Adapter
 * actions go straight to the presenter, which loads labels once the view exists and answers
 * through showLabels or showError.
 */
package com.velteria.pandora.features.labels;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.newsbox.app.R;
import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Team;

import java.util.List;

public class LabelsBottomSheet extends BottomSheetDialogFragment implements LabelsContract.View {

    @BindView(R.id.loading)
    SpinKitView mLoading;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    OnLabelSelectedListener listener;
    LabelAdapter adapter;
    LabelsContract.Presenter presenter;
    TeamAccessStore permissionChecker;

    Inbox inbox;
    boolean selectionMode;
    Team team;

    public void setListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLabelSelectedListener {
        void onLabelSelected(Label label);
    }

    /**
     * Packs the values into arguments so onCreate can read them again after the system recreates
     * the fragment.
     */
    public static LabelsBottomSheet newInstance(Team team, Inbox inbox, boolean selectionMode) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_TEAM", team);
        args.putParcelable("EXTRA_INBOX", inbox);
        args.putBoolean("EXTRA_IN_SELECTION_MODE", selectionMode);

        LabelsBottomSheet fragment = new LabelsBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            team = getArguments().getParcelable("EXTRA_TEAM");
            inbox = getArguments().getParcelable("EXTRA_INBOX");
            selectionMode = getArguments().getBoolean("EXTRA_IN_SELECTION_MODE");
        }

        // Injection needs MainActivity's component, so hosting the sheet in any other activity
        // throws here.
        if (getActivity() instanceof MainActivity) {
            DaggerLabelsComponent.builder()
                    .mainComponent(((MainActivity) getActivity()).getComponent())
                    .labelsModule(new LabelsModule(team, inbox))
                    .build()
                    .inject(this);
        } else {
            throw new IllegalArgumentException("Activity must provide a navigation controller");
        }

        // Must follow injection, which sets permissionChecker; the label PUT route gives editable,
        // DELETE gives deletable and the labels POST route gives creatable. The list starts empty
        // until the presenter loads labels.
        adapter = new LabelAdapter(null, selectionMode,
                permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/labels/<int:label_id>|PUT", team.id),
                permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/labels/<int:label_id>|DELETE", team.id),
                permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/labels|POST", team.id));
        // A picked label is passed on only if a listener is set, but the sheet is dismissed either
        // way.
        adapter.setLabelSelectedListener(label -> {
            if (listener != null) {
                listener.onLabelSelected(label);
            }

            dismiss();
        });
        // Each action forwards only the label; the view and position arguments are dropped.
        adapter.setListener(new LabelAdapter.LabelActionListener() {
            @Override
            public void onLabelCreated(View view, Label label) {
                presenter.addLabel(label);
            }

            @Override
            public void onLabelUpdated(View view, Label label, int position) {
                presenter.updateLabel(label);
            }

            @Override
            public void onLabelDeleted(View view, Label label, int position) {
                presenter.deleteLabel(label);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_labels, container, false);
        // Full width, with height wrapping the content.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        );

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter made in onCreate is reused, so it outlives a recreated view.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        // The spinner stays on until the presenter calls showLabels or showError.
        mLoading.setVisibility(View.VISIBLE);

        presenter.loadLabels();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view is attached on resume and detached on pause, so presenter results outside that
        // window need a check on isActive.
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Detachment happens here, when the view is destroyed, pairing with the attach in
        // onResume; presenter callbacks after this find no view.
        presenter.detachView(this);

        super.onDestroyView();
    }

    @Override
    public void showLabels(List<Label> labels) {
        // Hides the spinner whenever labels arrive, then replaces the adapter's list.
        mLoading.setVisibility(View.GONE);
        adapter.setLabels(labels);
    }

    @Override
    public void showError(String message) {
        mLoading.setVisibility(View.GONE);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isActive() {
        // Counts as active while the fragment is added to its activity, whether or not the
        // presenter currently holds it.
        return isAdded();
    }

}
