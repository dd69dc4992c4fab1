/*
 * Shows a dialog where the user types keywords, turns each one into a removable chip, and saves
 * them as a new inbox for a team. In onCreate the fragment reads the team from its arguments and
 * takes the repository and navigator from the host activity's component. In onCreateView it builds
 * a presenter and attaches itself as that presenter's view. Every button and key listener forwards
 * to the presenter, which calls back addKeywordChip, showError and setLoading. The header icon
 * pulses without end, slides out while saving, and slides back in when saving stops, which
 * restarts the pulse.
 */
package com.velteria.pandora.features.createInbox;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.NavigationController;
import com.velteria.pandora.pojo.Team;
import com.velteria.pandora.repository.WorkspaceRepository;
import com.velteria.pandora.util.ViewUtils;

public class CreateInboxFragment extends DialogFragment implements CreateInboxContract.View {

    private static final long PULSE_ANIMATION_DURATION = 2000L;
    private static final long SLIDE_ANIMATION_DURATION = 1000L;

    @BindView(R.id.header_icon)             View mHeaderIcon;
    @BindView(R.id.main_keyword_container)  View mContainer;
    @BindView(R.id.main_keyword_add)        ImageView mAddBtn;
    @BindView(R.id.main_keyword_et)         EditText mKeywordEt;
    @BindView(R.id.main_keyword_box)        FlexboxLayout mKeywordBox;
    @BindView(R.id.save_btn)                Button mSaveBtn;
    @BindView(R.id.advance_setting)         Button mAdvanceSettingBtn;

    WorkspaceRepository inboxRepository;
    NavigationController navigator;

    CreateInboxContract.Presenter presenter;

    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;

    private Animation pulseAnimation;

    Team team;

    /**
     * Use this factory to create the fragment. The presenter built in onCreateView reads
     * team.plan, so a Team must be stored under EXTRA_TEAM in the arguments.
     */
    public static CreateInboxFragment newInstance(Team team) {

        Bundle args = new Bundle();
        args.putParcelable("EXTRA_TEAM", team);

        CreateInboxFragment fragment = new CreateInboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each leg of the pulse takes 2000 ms. With REVERSE and INFINITE repeats, the icon bobs 20
        // px down and back until clearAnimation is called.
        pulseAnimation = new TranslateAnimation(0, 0, 0, 20);
        pulseAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        pulseAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        pulseAnimation.setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
        pulseAnimation.setDuration(PULSE_ANIMATION_DURATION);

        // Both slides use the same 130 dp offset, so slide-out lifts the icon exactly as far as
        // slide-in brings it back. The anticipate interpolator first pulls the icon slightly the
        // other way, and the overshoot interpolator carries it past its rest spot before it
        // settles.
        slideOutAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -ViewUtils.dpToPx(130.0f));
        slideOutAnimation.setInterpolator(getContext(), android.R.anim.anticipate_interpolator);
        slideOutAnimation.setDuration(SLIDE_ANIMATION_DURATION);

        slideInAnimation = new TranslateAnimation(0.0f, 0.0f, -ViewUtils.dpToPx(130.0f), 0.0f);
        slideInAnimation.setInterpolator(getContext(), android.R.anim.overshoot_interpolator);
        slideInAnimation.setDuration(SLIDE_ANIMATION_DURATION);

        // Resume the pulse once the header icon is back in place
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHeaderIcon.startAnimation(pulseAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if ( getArguments() != null ) {
            team = getArguments().getParcelable("EXTRA_TEAM");
        }

        // The cast requires the host activity to be MainActivity, whose component supplies the
        // repository and navigator handed to the presenter.
        inboxRepository = ((MainActivity)getActivity()).getComponent().workspaceRepository();
        navigator = ((MainActivity)getActivity()).getComponent().navigationController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_create, container, false);
        ButterKnife.bind(this, view);

        setupListeners();

        // A new presenter is created each time the view is created, so the keyword list and the
        // remaining quota start over whenever the view is rebuilt.
        presenter = new CreateInboxPresenter(inboxRepository, navigator, team);
        presenter.attachView(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first pulse is posted on the icon to start one second after the view is created.
        mHeaderIcon.postDelayed(() -> mHeaderIcon.startAnimation(pulseAnimation), 1000);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window is sized in onStart, after the dialog exists. It fills the screen
        // width, and its height follows the content.
        getDialog().getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
    }

    @Override
    public void onDestroyView() {
        // The presenter drops its view first, so a save result that arrives later finds no view
        // and is ignored. clearAnimation then stops the endless pulse.
        presenter.detachView(this);
        mHeaderIcon.clearAnimation();
        super.onDestroyView();
    }

    public void setupListeners() {
        mAddBtn.setOnClickListener(view -> {

            // An empty field adds nothing; focus moves to the field and the keyboard opens
            // instead. Whitespace-only text is passed on, and the presenter rejects it.
            if ( mKeywordEt.getText().toString().length() > 0 ) {
                presenter.addKeyword(mKeywordEt.getText().toString());
            } else {
                mKeywordEt.requestFocus();
                ViewUtils.showKeyboard(mKeywordEt);
            }
        });

        // Add the typed keyword on the IME "next" action or on the enter key
        mKeywordEt.setOnEditorActionListener((view, actionId, event) -> {
            // Soft-keyboard actions arrive with a null event. A hardware enter key sends a down
            // event and an up event, and only the down event is handled, so one press adds one
            // keyword.
            if ( event == null || event.getAction() == KeyEvent.ACTION_DOWN ) {
                if ( actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ) {
                    presenter.addKeyword(view.getText().toString());
                    return true;
                }
            }

            return false;
        });

        mSaveBtn.setOnClickListener(view -> {
            // Text still in the field is added as a keyword before saving, so save sees it even if
            // the user never pressed add.
            ViewUtils.hideKeyboard(view);

            if ( !TextUtils.isEmpty(mKeywordEt.getText().toString()) ) {
                presenter.addKeyword(mKeywordEt.getText().toString());
            }

            presenter.save();
        });

        mAdvanceSettingBtn.setOnClickListener(view -> presenter.openAdvancedSettings());
    }

    @Override
    public boolean isActive() {
        // The presenter shows results only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showError(String error) {
        Toast.makeText( getContext(), error, Toast.LENGTH_SHORT ).show();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // While loading, save is disabled so a second save cannot start, and the icon hides and
        // slides out. On false, the icon reappears and slides in, and the listener set in onCreate
        // then restarts the pulse.
        mSaveBtn.setEnabled( !isLoading );
        mHeaderIcon.setVisibility( isLoading ? View.INVISIBLE : View.VISIBLE );
        mHeaderIcon.startAnimation( isLoading ? slideOutAnimation : slideInAnimation );
    }

    @Override
    public void addKeywordChip(String keyword) {
        // The chip keeps its own keyword. A tap on its close icon or on its body removes the chip
        // and releases that keyword in the presenter.
        final com.robertlevonyan.views.chip.Chip chip = new com.robertlevonyan.views.chip.Chip(getContext());
        chip.setChipText(keyword);
        chip.setGravity(Gravity.CENTER);
        chip.setClosable(true);
        chip.changeBackgroundColor(getResources().getColor(R.color.n2_indicator_color));

        chip.setOnCloseClickListener(new com.robertlevonyan.views.chip.OnCloseClickListener() {
            @Override
            public void onCloseClick(View view) {

                mKeywordBox.removeView(chip);
                presenter.removeKeyword(keyword);
            }
        });

        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mKeywordBox.removeView(chip);
                presenter.removeKeyword(keyword);
            }
        });

        // Index 0 puts the newest chip first, which is the reverse of the presenter's list order.
        // The field is then cleared for the next keyword.
        mKeywordBox.addView(chip, 0);
        mKeywordEt.setText("");

        // The relayout request is posted so it runs after the current view changes, letting the
        // flexbox rewrap its chips.
        mKeywordBox.post(RequestLayoutRunnable.of(mKeywordBox));
    }
}
