/*
 * Implements the keyword row view. A handle shows the main phrase and toggles an expandable
 * editor. The editor holds a main-phrase field with an exact-match box, two phrase inputs with
 * chip containers for required and excluded phrases, and a delete button. Listeners are set once
 * in the constructor and read the presenter field when they fire, so one holder serves whichever
 * keyword the adapter attached last.
 */
package com.velteria.pandora.features.manageInbox.keyword;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;
import com.velteria.pandora.pojo.Keyword;
import com.velteria.pandora.pojo.Phrase;
import com.velteria.pandora.util.ViewUtils;

import net.cachapa.expandablelayout.ExpandableLayout;

public class KeywordViewHolder extends RecyclerView.ViewHolder implements KeywordContract.View {
    /**
     * Null until attachPresenter, which the adapter calls on each full bind.
     */
    private KeywordContract.Presenter presenter;

    @BindView(R.id.keyword_expandable_layout)
    protected ExpandableLayout expandableLayout;
    @BindView(R.id.keyword_delete_btn)
    protected ImageView mDeleteBtn;
    @BindView(R.id.keyword_handle)
    protected TextView mHandle;

    @BindView(R.id.inbox_keyword_main_et)
    protected TextInputEditText mMainKeywordEt;
    @BindView(R.id.inbox_keyword_main_exact_match)
    protected AppCompatCheckBox mMainKeywordExactMatch;

    @BindView(R.id.inbox_keyword_included_add)
    protected ImageView mAddIncludedKeyword;
    @BindView(R.id.inbox_keyword_included_et)
    protected TextInputEditText mIncludedKeywordEt;
    @BindView(R.id.inbox_keyword_included)
    protected FlexboxLayout mIncludedKeywordContainer;

    @BindView(R.id.inbox_keyword_excluded_add)
    protected ImageView mAddExcludedKeyword;
    @BindView(R.id.inbox_keyword_excluded_et)
    protected TextInputEditText mExcludedKeywordEt;
    @BindView(R.id.inbox_keyword_excluded)
    protected FlexboxLayout mExcludedKeywordContainer;

    /**
     * Still null when setupListeners runs in the constructor; the adapter supplies it afterwards
     * through setHandleClickListener.
     */
    private View.OnClickListener handleClickListener;

    private TextWatcher mainTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every keystroke. It sends the full text with the current exact-match state
            // and mirrors the text on the handle.
            presenter.updateMainPhrase(s.toString(), mMainKeywordExactMatch.isChecked());
            mHandle.setText(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public KeywordViewHolder(View itemView) {
        super(itemView);

        // Binding must come first because setupListeners uses the bound views.
        ButterKnife.bind(this, itemView);

        setupListeners();
    }

    private Context getContext() {
        return itemView.getContext();
    }

    private void setupListeners() {
        mHandle.setOnClickListener(handleClickListener);

        mMainKeywordEt.addTextChangedListener(mainTextWatcher);
        // Toggling the box resends the current main text with the new exact-match state.
        mMainKeywordExactMatch.setOnCheckedChangeListener((buttonView, isChecked) ->
                presenter.updateMainPhrase(mMainKeywordEt.getText().toString(), mMainKeywordExactMatch.isChecked()));

        // Deleting asks for confirmation first. Only the positive button reaches the presenter,
        // and the dialog uses the item view's context.
        mDeleteBtn.setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.dialog_message_delete,
                        getContext().getString(R.string.inbox_keyword_title)))
                .setPositiveButton(R.string.dialog_action_delete, (dialog, which) -> {
                    presenter.deleteKeyword();
                })
                .setNegativeButton(R.string.dialog_action_return, null)
                .create().show());

        mAddIncludedKeyword.setOnClickListener(v -> {
            // An empty field gets focus and opens the keyboard instead of adding anything.
            // Non-empty text goes to the presenter, which also drops whitespace-only text.
            if (mIncludedKeywordEt.getText().toString().length() > 0)
                presenter.addRequiredPhrase(mIncludedKeywordEt.getText().toString());
            else {
                mIncludedKeywordEt.requestFocus();
                ViewUtils.showKeyboard(mIncludedKeywordEt);
            }
        });

        mIncludedKeywordEt.setOnEditorActionListener((v, actionId, event) -> {
            // Key events other than ACTION_DOWN are refused, so one Enter press, which delivers a
            // down and an up, adds the phrase once.
            if ((event != null && (event.getAction() != KeyEvent.ACTION_DOWN))) {
                return false;
            }
            // Either the keyboard's Next action, which can arrive with a null event, or a hardware
            // Enter adds the phrase; returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                presenter.addRequiredPhrase(v.getText().toString());
                return true;
            }
            return false;
        });

        mAddExcludedKeyword.setOnClickListener(v -> {
            if (mExcludedKeywordEt.getText().toString().length() > 0)
                presenter.addExcludedPhrase(mExcludedKeywordEt.getText().toString());
            else {
                mExcludedKeywordEt.requestFocus();
                ViewUtils.showKeyboard(mExcludedKeywordEt);
            }
        });

        // Same rules as the required input, feeding the excluded list.
        mExcludedKeywordEt.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && (event.getAction() != KeyEvent.ACTION_DOWN))) {
                return false;
            }
            if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                presenter.addExcludedPhrase(mExcludedKeywordEt.getText().toString());
                return true;
            }
            return false;
        });
    }

    /**
     * The handle's selected state follows the expansion. animate is false on the adapter's full
     * binds and true for its payload toggles.
     */
    public void setExpanded(boolean isExpanded, boolean animate) {
        mHandle.setSelected(isExpanded);
        expandableLayout.setExpanded(isExpanded, animate);
    }

    @Override
    public void showKeyword(Keyword keyword) {
        mHandle.setText(keyword.getMainText());

        // The watcher is removed around setText, so loading a keyword does not echo back through
        // updateMainPhrase and the listener as a user edit.
        mMainKeywordEt.removeTextChangedListener(mainTextWatcher);
        mMainKeywordEt.setText(keyword.getMainText());
        mMainKeywordEt.addTextChangedListener(mainTextWatcher);

        mMainKeywordExactMatch.setChecked(keyword.isMainExactMatch());

        // The containers are cleared because the holder may still show chips of a previously bound
        // keyword. Chips are inserted at index 0, so requireds [a, b, c] appear as c, b, a.
        mIncludedKeywordContainer.removeAllViews();
        if (keyword.requireds != null) {
            for (Phrase phrase : keyword.requireds) {
                addRequiredChip(phrase.text);
            }
        }

        mExcludedKeywordContainer.removeAllViews();
        if (keyword.excludes != null) {
            for (Phrase phrase : keyword.excludes) {
                addExcludedChip(phrase.text);
            }
        }
    }

    @Override
    public void addRequiredChip(final String text) {
        // Tapping the chip or its close icon both removes the phrase captured here from the
        // presenter and removes the chip from the container.
        final com.robertlevonyan.views.chip.Chip chip = new com.robertlevonyan.views.chip.Chip(getContext());
        chip.setChipText(text);
        chip.setGravity(Gravity.CENTER);
        chip.setClosable(true);
        chip.changeBackgroundColor(getContext().getResources().getColor(R.color.n2_indicator_color));
        chip.setOnCloseClickListener(v -> {
            presenter.removeRequiredPhrase(text);
            mIncludedKeywordContainer.removeView(chip);
        });
        chip.setOnClickListener(v -> {
            presenter.removeRequiredPhrase(text);
            mIncludedKeywordContainer.removeView(chip);
        });

        mIncludedKeywordContainer.addView(chip, 0);

        // Clears the input after adding a chip; this also runs for every chip drawn by
        // showKeyword.
        mIncludedKeywordEt.setText("");

        // The relayout is posted so it runs on a later main-thread pass, after the chip has been
        // added.
        mIncludedKeywordContainer.post(() -> {
            mIncludedKeywordContainer.requestLayout();
        });
    }

    @Override
    public void addExcludedChip(final String text) {
        final com.robertlevonyan.views.chip.Chip chip = new com.robertlevonyan.views.chip.Chip(getContext());
        chip.setChipText(text);
        chip.setGravity(Gravity.CENTER);
        chip.setClosable(true);
        chip.changeBackgroundColor(getContext().getResources().getColor(R.color.n2_indicator_color));
        chip.setOnCloseClickListener(v -> {
            mExcludedKeywordContainer.removeView(chip);
            presenter.removeExcludedPhrase(text);
        });
        chip.setOnClickListener(v -> {
            mExcludedKeywordContainer.removeView(chip);
            presenter.removeExcludedPhrase(text);
        });

        // Newest chip first, matching the required container.
        mExcludedKeywordContainer.addView(chip, 0);

        mExcludedKeywordEt.setText("");

        mExcludedKeywordContainer.post(() -> {
            mExcludedKeywordContainer.requestLayout();
        });
    }

    public void detachPresenter() {
        // Needs a prior attachPresenter; the presenter then drops its view reference.
        presenter.detachView(this);
    }

    public void attachPresenter(KeywordContract.Presenter presenter) {
        // attachView calls showKeyword at once, so attaching repaints the row with this
        // presenter's keyword.
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    public void setHandleClickListener(View.OnClickListener handleClickListener) {
        this.handleClickListener = handleClickListener;

        // mHandle is bound in the constructor, so the listener takes effect right away; the field
        // keeps it as well.
        if (mHandle != null)
            mHandle.setOnClickListener(handleClickListener);
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
