/*
 * A form for building and saving a search filter: included terms, excluded terms, sources, a start
 * and end date, a read-state toggle and labels. The fragment is a passive view. Every user action
 * goes to the injected presenter, and the presenter's show* calls redraw the matching controls.
 * onCreate reads the ids and filter from the arguments and builds the Dagger component from the
 * MainActivity host. onCreateView binds the views, wires the listeners and only then attaches the
 * presenter. Saving runs through a name panel whose open state, nameEditing, also decides what the
 * back key does. closeWithFilter posts the result on the EventBus and leaves the screen.
 */
package com.velteria.pandora.features.filterDetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.robertlevonyan.views.chip.OnCloseClickListener;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;
import com.velteria.pandora.components.EventBus;
import com.velteria.pandora.components.OnBackPressedListener;
import com.velteria.pandora.components.View.FindInlineFiltersToggleRow;
import com.velteria.pandora.components.View.ItemClickListener;
import com.velteria.pandora.components.View.StandardRow;
import com.velteria.pandora.components.access.TeamAccessStore;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.pojo.Filter;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Source;
import com.velteria.pandora.util.DateUtils;
import com.velteria.pandora.util.ViewUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Serves as both the presenter's view contract and a back-press listener, so the open name panel
 * can take the first back press.
 */
public class FilterDetailFragment extends Fragment implements OnBackPressedListener, FilterDetailContract.FilterDetailView {

    /**
     * Read from the arguments in onCreate, passed to FilterDetailModule, and used as the team
     * scope of every permission check.
     */
    long teamId;
    long inboxId;
    /**
     * Working filter taken from the arguments; setupListeners dereferences it, so the fragment
     * expects to be created through newInstance.
     */
    Filter filter;

    /**
     * Takes a route-and-method key plus teamId and answers whether saving or deleting is allowed.
     */
    @Inject
    TeamAccessStore permissionChecker;
    /**
     * Built by the Dagger component in onCreate; it must exist before onCreateView attaches it and
     * the listeners call it.
     */
    @Inject
    FilterDetailContract.FilterDetailPresenter presenter;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.filter_clear)
    ImageView mClearBtn;
    @BindView(R.id.filter_labels)
    FlexboxLayout mLabelsContainer;
    @BindView(R.id.filter_read)
    FindInlineFiltersToggleRow mReadToggle;
    @BindView(R.id.filter_terms_et)
    EditText mTermEt;
    @BindView(R.id.filter_terms_add)
    ImageView mAddTerm;
    @BindView(R.id.filter_not_terms_et)
    EditText mNotTermEt;
    @BindView(R.id.filter_not_terms_add)
    ImageView mAddNotTerm;
    @BindView(R.id.filter_sources_et)
    EditText mSourcesEt;
    @BindView(R.id.filter_sources_add)
    ImageView mAddSources;
    /**
     * Horizontal list of matching sources; showSources makes it visible and clearSuggestions hides
     * it.
     */
    @BindView(R.id.filter_sources_suggestion)
    RecyclerView mSourcesSuggestion;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.filter_terms)
    FlexboxLayout mTermsContainer;
    @BindView(R.id.filter_not_terms)
    FlexboxLayout mNotTermsContainer;
    @BindView(R.id.filter_source_box)
    View mSourceBox;
    @BindView(R.id.filter_sources)
    FlexboxLayout mSourcesContainer;
    @BindView(R.id.filter_start_date)
    StandardRow mStartDatePicker;
    @BindView(R.id.filter_end_date)
    StandardRow mEndDatePicker;
    @BindView(R.id.filter_search_btn)
    AppCompatButton mSearchBtn;
    @BindView(R.id.filter_save_btn)
    AppCompatButton mSaveBtn;
    @BindView(R.id.filter_delete_btn)
    AppCompatButton mDeleteBtn;
    /**
     * Panel holding the name field and its save button, animated in and out by showNameDialog.
     */
    @BindView(R.id.filter_name_container)
    View mNameContainer;
    @BindView(R.id.filter_name_text)
    EditText mFilterName;
    @BindView(R.id.filter_name_save_btn)
    AppCompatButton mSaveNameBtn;

    /**
     * True while the save-name panel is open; onBackPressed reads it to make the first back press
     * close the panel instead of leaving the screen.
     */
    boolean nameEditing;

    /**
     * Puts the two ids and filter.copy() into the argument bundle under the keys onCreate reads
     * back; a null filter fails here because copy() is called on it.
     */
    public static FilterDetailFragment newInstance(long teamId, long inboxId,  Filter filter) {
        Bundle args = new Bundle();
        args.putLong("EXTRA_TEAM_ID", teamId);
        args.putLong("EXTRA_INBOX_ID", inboxId);
        args.putParcelable("EXTRA_FILTER", filter.copy());
        FilterDetailFragment fragment = new FilterDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The arguments must be read before logging and injection, because FilterDetailModule is built
     * from teamId, inboxId and filter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teamId = getArguments().getLong("EXTRA_TEAM_ID");
            inboxId = getArguments().getLong("EXTRA_INBOX_ID");
            filter = getArguments().getParcelable("EXTRA_FILTER");
        }

        // Logs a content view to Answers, falling back to empty strings for the name and id when
        // the filter or its name is null.
        com.crashlytics.android.answers.Answers.getInstance().logContentView(new ContentViewEvent().putContentType("Filter")
                .putContentName((filter != null && filter.name != null) ? filter.name : "")
                .putContentId(filter != null ? String.valueOf(filter.id) : ""));

        // The component depends on MainActivity.getComponent(), so any other host makes onCreate
        // throw instead of leaving the presenter null.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            DaggerFilterDetailComponent.builder()
                    .activityComponent(mainActivity.getComponent())
                    .filterDetailModule(new FilterDetailModule(teamId, inboxId, filter))
                    .build().inject(this);
        } else
            throw new IllegalArgumentException("Activity must provide a navigation controller");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before setupListeners, which touches the bound views. The
        // presenter is attached last, so any show* call it makes at once finds the views bound and
        // the listeners in place.
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        ButterKnife.bind(this, view);

        setupListeners();

        presenter.attachView(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super tears the view down, so it is told before the
        // bound views go away.
        presenter.detachView(this);
        super.onDestroyView();
    }

    /**
     * Wires each control to one presenter call. Save and delete availability is decided here from
     * the permission store, so a change in permissions shows only after the view is recreated.
     */
    public void setupListeners() {
        mBackBtn.setOnClickListener(v -> getActivity().onBackPressed());
        mClearBtn.setOnClickListener(v -> presenter.clearFilter());
        mReadToggle.setTitle(R.string.filter_read_state);
        mReadToggle.setCheckChangedListener((toggle, checked) -> presenter.setMarkedAsRead(checked));
        // Empty input does not add a term; it focuses the field and opens the keyboard. Any
        // non-empty text, even spaces, goes to addTerm.
        mAddTerm.setOnClickListener(view -> {
            if (mTermEt.getText().toString().length() > 0)
                presenter.addTerm(mTermEt.getText().toString());
            else {
                mTermEt.requestFocus();
                ViewUtils.showKeyboard(mTermEt);
            }
        });
        // Key events other than ACTION_DOWN are dropped, so a hardware Enter's down and up do not
        // add the term twice. IME "next" arrives with a null event and still adds. Returning true
        // consumes the action.
        mTermEt.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                return false;

            if ((actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                presenter.addTerm(v.getText().toString());
                return true;
            }
            return false;
        });
        // Same empty-input rule as the term button, for excluded terms.
        mAddNotTerm.setOnClickListener(view -> {
            if (mNotTermEt.getText().toString().length() > 0)
                presenter.addNotTerm(mNotTermEt.getText().toString());
            else {
                mNotTermEt.requestFocus();
                ViewUtils.showKeyboard(mNotTermEt);
            }
        });

        // Same down-only and next-or-Enter handling as the term field, feeding addNotTerm.
        mNotTermEt.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                return false;

            if ((actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                presenter.addNotTerm(v.getText().toString());
                return true;
            }
            return false;
        });
        // The button needs more than two characters. For example, "ab" only refocuses the field
        // with the cursor at the end, while "abc" searches and hides the keyboard.
        mAddSources.setOnClickListener(view -> {
            if (mSourcesEt.getText().length() > 2) {
                presenter.searchSources(mSourcesEt.getText().toString());
                ViewUtils.hideKeyboard(mSourcesEt);
            } else {
                mSourcesEt.requestFocus();
                mSourcesEt.setSelection(mSourcesEt.getText().toString().length());
                ViewUtils.showKeyboard(mSourcesEt);
            }
        });

        // Every text change, including deleting back to empty, is sent to searchSources; the
        // three-character limit applies only to the add button.
        mSourcesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                presenter.searchSources(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Starts with a null list; showSources and clearSuggestions later replace its contents
        // through setSources, and tapping a suggestion adds that source.
        final SourceAdapter sourceAdapter = new SourceAdapter(null);

        sourceAdapter.setOnItemClickListener(new ItemClickListener<Source>() {
            @Override
            public void onItemClick(View view, int position, Source source) {
                presenter.addSource(source);
            }
        });

        // Horizontal with reverseLayout set to true, so items are laid out from the end side of
        // the row.
        mSourcesSuggestion.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mSourcesSuggestion.setAdapter(sourceAdapter);
        mSourcesSuggestion.setHasFixedSize(true);

        mStartDatePicker.setOnClickListener(v -> presenter.showStartDatePicker());
        mEndDatePicker.setOnClickListener(v -> presenter.showEndDatePicker());
        mSearchBtn.setOnClickListener(v -> presenter.applyFilter());

        // A new filter needs the create permission, an existing one the update permission
        if (!filter.isUpdatable() && !permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/filters|POST", teamId)) {
            // Without the create permission the button stays clickable but is dimmed to half
            // alpha, and tapping it only shows the access-denied toast.
            mSaveBtn.setAlpha(0.5f);
            mSaveBtn.setOnClickListener(v -> {
                showError(getString(R.string.error_access_denied));
            });
        } else if (filter.isUpdatable() && !permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/filters/<int:filter_id>|PUT", teamId)) {
            mSaveBtn.setAlpha(0.5f);
            mSaveBtn.setOnClickListener(v -> {
                showError(getString(R.string.error_access_denied));
            });
        } else {
            mSaveBtn.setAlpha(1f);
            // With permission, saving first asks the presenter for a name prompt instead of saving
            // at once.
            mSaveBtn.setOnClickListener(v -> presenter.promptFilterName());
        }

        // Hides the keyboard and passes the raw field text to saveFilter, even when it is empty.
        mSaveNameBtn.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(mFilterName);
            final String name = mFilterName.getText().toString();
            presenter.saveFilter(name);
        });
        // The alpha is set once here, but the click checks the permission again. deleteFilter runs
        // only from the dialog's positive button; the negative button has no listener and just
        // dismisses.
        mDeleteBtn.setAlpha(permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/filters/<int:filter_id>|DELETE", teamId) ? 1f : 0.5f);
        mDeleteBtn.setOnClickListener(v -> {
            if (permissionChecker.hasAccessibility("/domains/<int:domain_id>/users/<int:user_id>/teams/<int:team_id>/inboxes/<int:inbox_id>/filters/<int:filter_id>|DELETE", teamId)) {
                new android.support.v7.app.AlertDialog.Builder(getContext())
                        .setMessage(getString(R.string.dialog_message_delete, getString(R.string.filter_title)))
                        .setPositiveButton(R.string.dialog_action_delete, (dialog, which) -> presenter.deleteFilter())
                        .setNegativeButton(R.string.dialog_action_return, null)
                        .create().show();
            } else {
                showError(getString(R.string.error_access_denied));
            }
        });
    }

    /**
     * Rebuilds the whole form from the filter. Each chip container is emptied first, so repeated
     * calls do not duplicate chips, and a null list leaves its container empty. Because showTerm
     * and the other adders insert at index 0, terms [a, b, c] appear as c, b, a.
     */
    @Override
    public void showFilter(Filter filter) {
        mTermsContainer.removeAllViews();
        if (filter.conditions.terms != null)
            for (String term : filter.conditions.terms)
                showTerm(term);

        mNotTermsContainer.removeAllViews();
        if (filter.conditions.not_terms != null)
            for (String notTerm : filter.conditions.not_terms)
                showNotTerm(notTerm);

        mSourcesContainer.removeAllViews();

        if (filter.conditions.sources != null)
            for (Source source : filter.conditions.sources)
                showSource(source);

        // TextUtils.isEmpty covers both null and "", and either one shows the select-date
        // placeholder instead of a formatted date.
        if (!TextUtils.isEmpty(filter.conditions.datetime_start)) {
            final String date = DateUtils.formatDate(filter.conditions.datetime_start);
            mStartDatePicker.setActionText(date);
        } else {
            mStartDatePicker.setActionText(R.string.filter_select_date);
        }

        if (!TextUtils.isEmpty(filter.conditions.datetime_end)) {
            final String date = DateUtils.formatDate(filter.conditions.datetime_end);
            mEndDatePicker.setActionText(date);
        } else {
            mEndDatePicker.setActionText(R.string.filter_select_date);
        }

        mReadToggle.setChecked(filter.conditions.marked_as_read);
        // System-generated filters hide the delete button entirely, whatever the delete permission
        // says.
        mDeleteBtn.setVisibility(filter.is_system_generated ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds a closable chip for one term. Tapping the chip or its close icon both remove the view
     * and call removeTerm with the captured string. The new chip goes first, and the input is
     * cleared because the typed text has now become a chip.
     */
    @Override
    public void showTerm(final String term) {
        final com.robertlevonyan.views.chip.Chip chip = new com.robertlevonyan.views.chip.Chip(getContext());
        chip.setChipText(term);
        chip.setGravity(Gravity.CENTER);
        chip.setClosable(true);
        chip.changeBackgroundColor(getResources().getColor(R.color.n2_indicator_color));
        chip.setOnCloseClickListener(new OnCloseClickListener() {
            @Override
            public void onCloseClick(View view) {
                mTermsContainer.removeView(chip);
                presenter.removeTerm(term);
            }
        });
        chip.setOnClickListener(v -> {
            mTermsContainer.removeView(chip);
            presenter.removeTerm(term);
        });
        mTermsContainer.addView(chip, 0);
        mTermEt.setText("");
        // Queues requestLayout to run after the current message, once the new chip is attached, so
        // the flexbox measures again with it.
        mTermsContainer.post(new Runnable() {
            @Override
            public void run() {
                mTermsContainer.requestLayout();
            }
        });
    }

    /**
     * Mirrors showTerm for excluded terms, using the not-terms container, field and removeNotTerm.
     */
    @Override
    public void showNotTerm(final String notTerm) {
        final com.robertlevonyan.views.chip.Chip chip = new com.robertlevonyan.views.chip.Chip(getContext());
        chip.setChipText(notTerm);
        chip.setGravity(Gravity.CENTER);
        chip.setClosable(true);
        chip.changeBackgroundColor(getResources().getColor(R.color.n2_indicator_color));
        chip.setOnCloseClickListener(new OnCloseClickListener() {
            @Override
            public void onCloseClick(View view) {
                mNotTermsContainer.removeView(chip);
                presenter.removeNotTerm(notTerm);
            }
        });
        chip.setOnClickListener(v -> {
            mNotTermsContainer.removeView(chip);
            presenter.removeNotTerm(notTerm);
        });
        mNotTermsContainer.addView(chip, 0);
        mNotTermEt.setText("");
        mNotTermsContainer.post(new Runnable() {
            @Override
            public void run() {
                mNotTermsContainer.requestLayout();
            }
        });
    }

    /**
     * Adds a source chip with an icon. The close icon and a plain tap both remove it through
     * removeSource with the captured Source.
     */
    @Override
    public void showSource(final Source source) {
        final com.robertlevonyan.views.chip.Chip chip = new com.robertlevonyan.views.chip.Chip(getContext());
        // Names longer than 16 characters are cut to their first 16 plus "..". A 20-character name
        // shows 16 characters and "..", and a 16-character name is shown unchanged. source.name
        // must be non-null.
        chip.setChipText(source.name.substring(0, Math.min(source.name.length(), 16)) + (source.name.length() > 16 ? ".." : ""));
        chip.setGravity(Gravity.CENTER);
        chip.setHasIcon(true);
        chip.setClosable(true);
        chip.changeBackgroundColor(getResources().getColor(R.color.n2_indicator_color));
        chip.setOnCloseClickListener(new OnCloseClickListener() {
            @Override
            public void onCloseClick(View view) {
                mSourcesContainer.removeView(chip);
                presenter.removeSource(source);
            }
        });
        chip.setOnClickListener(v -> {
            mSourcesContainer.removeView(chip);
            presenter.removeSource(source);
        });

        // The icon loads asynchronously; if it fails the chip simply keeps no icon, since the
        // error and placeholder callbacks are empty. Picasso holds the target weakly, so the chip
        // keeps it as its tag.
        Target icon = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Scales the loaded bitmap to a 40dp square without keeping the aspect ratio and
                // with filtering off, then sets it as the chip icon.
                chip.setChipIcon(Bitmap.createScaledBitmap(bitmap, ViewUtils.dpToPx(40.0F), ViewUtils.dpToPx(40.0F), false));
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }
        };
        chip.setTag(icon);
        Picasso.with(getContext()).load(source.image).into(icon);

        mSourcesContainer.addView(chip, 0);
        // Clears the search text, which also fires the text watcher and sends an empty string to
        // searchSources.
        mSourcesEt.setText("");
        mSourcesContainer.post(new Runnable() {
            @Override
            public void run() {
                mSourcesContainer.requestLayout();
            }
        });
    }

    /**
     * Makes the suggestion row visible and swaps in the new results.
     */
    @Override
    public void showSources(List<Source> sources) {
        mSourcesSuggestion.setVisibility(View.VISIBLE);
        ((SourceAdapter) mSourcesSuggestion.getAdapter()).setSources(sources);
    }

    @Override
    public void clearSuggestions() {
        // INVISIBLE rather than GONE, so the row keeps its space in the layout while empty.
        mSourcesSuggestion.setVisibility(View.INVISIBLE);
        ((SourceAdapter) mSourcesSuggestion.getAdapter()).setSources(null);
    }

    /**
     * The picker opens on the parsed stored date, or on the current time when no date is stored.
     */
    @Override
    public void showStartDatePicker(String date) {
        Calendar calendar;
        if (!TextUtils.isEmpty(date)) {
            calendar = DateUtils.parse(date);
        } else {
            calendar = Calendar.getInstance();
        }
        new com.alirezaafkar.sundatepicker.DatePicker.Builder()
                .id(12)
                .future(false)
                .showYearFirst(true)
                .closeYearAutomatically(false)
                .setRetainInstance(true)
                .minYear(1)
                .date(calendar)
                .setRetainInstance(true)
                .build(new com.alirezaafkar.sundatepicker.interfaces.DateSetListener() {
                    @Override
                    public void onDateSet(int year, Calendar calendarSelected, int dayOfMonth, int monthOfYear, int monthOfYearDay) {
                        // The row text is built from the picked day and month fields, while the
                        // presenter gets DateUtils.format of the selected calendar, so the shown
                        // and stored values come from different formatters.
                        mStartDatePicker.setActionText(DateUtils.formatDate(monthOfYearDay, monthOfYear, dayOfMonth));
                        presenter.setStartDate(DateUtils.format(calendarSelected));
                    }
                })
                .show(getFragmentManager(), "start_date_filter");
    }

    /**
     * Mirrors showStartDatePicker and differs only in the row, the presenter setter and the
     * fragment tag.
     */
    @Override
    public void showEndDatePicker(String date) {
        Calendar calendar;
        if (!TextUtils.isEmpty(date)) {
            calendar = DateUtils.parse(date);
        } else {
            calendar = Calendar.getInstance();
        }
        new com.alirezaafkar.sundatepicker.DatePicker.Builder()
                .id(12)
                .future(false)
                .showYearFirst(true)
                .closeYearAutomatically(false)
                .setRetainInstance(true)
                .minYear(1)
                .date(calendar)
                .setRetainInstance(true)
                .build(new com.alirezaafkar.sundatepicker.interfaces.DateSetListener() {
                    @Override
                    public void onDateSet(int year, Calendar calendarSelected, int dayOfMonth, int monthOfYear, int monthOfYearDay) {
                        mEndDatePicker.setActionText(DateUtils.formatDate(monthOfYearDay, monthOfYear, dayOfMonth));
                        presenter.setEndDate(DateUtils.format(calendarSelected));
                    }
                })
                .show(getFragmentManager(), "end_date_filter");
    }

    /**
     * Rebuilds the label chips, appended in list order unlike the term chips. A null labels list
     * leaves the container empty. When labels is non-null, selectedLabels must be non-null too,
     * and Label's equals decides which chips start selected.
     */
    @Override
    public void showLabels(List<Label> labels, List<Label> selectedLabels) {
        mLabelsContainer.removeAllViews();
        if (labels == null) return;

        for (final Label label : labels) {
            final com.robertlevonyan.views.chip.Chip chip = new com.robertlevonyan.views.chip.Chip(getContext());
            chip.setChipText(label.name);
            chip.setGravity(Gravity.CENTER);
            chip.setSelectable(true);
            chip.setSelected(selectedLabels.contains(label));
            chip.changeBackgroundColor(getResources().getColor(R.color.n2_indicator_color));
            chip.setOnSelectClickListener(new com.robertlevonyan.views.chip.OnSelectClickListener() {
                @Override
                public void onSelectClick(View view, boolean selected) {
                    // Each selection toggle sends exactly one add or remove call for that label.
                    if (selected) {
                        presenter.addLabel(label);
                    } else {
                        presenter.removeLabel(label);
                    }
                }
            });

            mLabelsContainer.addView(chip);
        }
        mLabelsContainer.post(new Runnable() {
            @Override
            public void run() {
                mLabelsContainer.requestLayout();
            }
        });
    }

    /**
     * Records the editing flag before the animation starts, so a back press during it already sees
     * the new state. A null or empty name leaves the field's earlier text in place, and otherwise
     * the cursor is put at the end.
     */
    @Override
    public void showNameDialog(final boolean editing, String name) {
        nameEditing = editing;
        if (!TextUtils.isEmpty(name)) {
            mFilterName.setText(name);
            mFilterName.setSelection(name.length());
        }
        ViewUtils.animateVisibility(mNameContainer, editing, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Focus and keyboard changes wait for the animation to end: opening focuses the
                // field and shows the keyboard, while closing hides it.
                if (editing) {
                    mFilterName.requestFocus();
                    ViewUtils.showKeyboard(mFilterName);
                } else {
                    ViewUtils.hideKeyboard(mFilterName);
                }
            }
        });
    }

    /**
     * Posts the filter on the EventBus, then clears nameEditing before triggering back. Otherwise
     * this fragment's onBackPressed would return true and only close the name panel instead of
     * leaving the screen.
     */
    @Override
    public void closeWithFilter(Filter filter) {
        EventBus.getInstance().post(filter);
        nameEditing = false;
        ViewUtils.hideKeyboard(getView());
        getActivity().onBackPressed();
    }

    /**
     * Returning true consumes the press. While the name panel is open, the first back press closes
     * it; otherwise false lets the host handle back.
     */
    @Override
    public boolean onBackPressed() {
        if (nameEditing) {
            showNameDialog(false, null);
            return true;
        }
        return false;
    }

    /**
     * Reports whether the fragment is currently added to its activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }
}
