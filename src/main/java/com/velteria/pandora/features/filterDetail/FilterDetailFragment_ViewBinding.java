/*
 * Binds the filter detail fragment's view fields to views found by id under a given root view, and
 * clears them again. The constructor resolves each field with a required lookup, so a missing id
 * or a view of the wrong type fails at once with an exception naming the field. unbind first nulls
 * the stored target and then every field, so a second call throws IllegalStateException instead of
 * clearing twice.
 */
package com.velteria.pandora.features.filterDetail;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;
import com.velteria.pandora.components.View.FindInlineFiltersToggleRow;
import com.velteria.pandora.components.View.StandardRow;

public class FilterDetailFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here marks the binding as already cleared.
     */
    private FilterDetailFragment target;

    /**
     * The source view is the root searched for each id; lookups run in field order and stop at the
     * first one that fails.
     */
    public FilterDetailFragment_ViewBinding(FilterDetailFragment target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
        target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.filter_clear, "field 'mClearBtn'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mAddTerm = Utils.findRequiredViewAsType(source, R.id.filter_terms_add, "field 'mAddTerm'", ImageView.class);
        target.mTermEt = Utils.findRequiredViewAsType(source, R.id.filter_terms_et, "field 'mTermEt'", EditText.class);
        target.mTermsContainer = Utils.findRequiredViewAsType(source, R.id.filter_terms, "field 'mTermsContainer'", FlexboxLayout.class);
        target.mAddNotTerm = Utils.findRequiredViewAsType(source, R.id.filter_not_terms_add, "field 'mAddNotTerm'", ImageView.class);
        target.mNotTermEt = Utils.findRequiredViewAsType(source, R.id.filter_not_terms_et, "field 'mNotTermEt'", EditText.class);
        target.mNotTermsContainer = Utils.findRequiredViewAsType(source, R.id.filter_not_terms, "field 'mNotTermsContainer'", FlexboxLayout.class);
        // Bound as a plain View with no cast, as is the name container below, so any view type at
        // that id is accepted.
        target.mSourceBox = Utils.findRequiredView(source, R.id.filter_source_box, "field 'mSourceBox'");
        target.mAddSources = Utils.findRequiredViewAsType(source, R.id.filter_sources_add, "field 'mAddSources'", ImageView.class);
        target.mSourcesEt = Utils.findRequiredViewAsType(source, R.id.filter_sources_et, "field 'mSourcesEt'", EditText.class);
        target.mSourcesContainer = Utils.findRequiredViewAsType(source, R.id.filter_sources, "field 'mSourcesContainer'", FlexboxLayout.class);
        target.mSourcesSuggestion = Utils.findRequiredViewAsType(source, R.id.filter_sources_suggestion, "field 'mSourcesSuggestion'", RecyclerView.class);
        // The two date pickers and the read toggle are project row views, so the layout at these
        // ids must use those classes or the typed lookup throws.
        target.mStartDatePicker = Utils.findRequiredViewAsType(source, R.id.filter_start_date, "field 'mStartDatePicker'", StandardRow.class);
        target.mEndDatePicker = Utils.findRequiredViewAsType(source, R.id.filter_end_date, "field 'mEndDatePicker'", StandardRow.class);
        target.mLabelsContainer = Utils.findRequiredViewAsType(source, R.id.filter_labels, "field 'mLabelsContainer'", FlexboxLayout.class);
        target.mReadToggle = Utils.findRequiredViewAsType(source, R.id.filter_read, "field 'mReadToggle'", FindInlineFiltersToggleRow.class);
        target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.filter_search_btn, "field 'mSearchBtn'", AppCompatButton.class);
        target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.filter_save_btn, "field 'mSaveBtn'", AppCompatButton.class);
        target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.filter_delete_btn, "field 'mDeleteBtn'", AppCompatButton.class);
        target.mNameContainer = Utils.findRequiredView(source, R.id.filter_name_container, "field 'mNameContainer'");
        target.mFilterName = Utils.findRequiredViewAsType(source, R.id.filter_name_text, "field 'mFilterName'", EditText.class);
        target.mSaveNameBtn = Utils.findRequiredViewAsType(source, R.id.filter_name_save_btn, "field 'mSaveNameBtn'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        FilterDetailFragment target = this.target;
        // Checked before anything is nulled, so a repeated call leaves the fragment's fields
        // untouched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment no longer holds any of its bound views, so code that runs
        // after unbind must not read these fields.
        target.mToolbarTitle = null;
        target.mBackBtn = null;
        target.mClearBtn = null;
        target.mScrollView = null;
        target.mAddTerm = null;
        target.mTermEt = null;
        target.mTermsContainer = null;
        target.mAddNotTerm = null;
        target.mNotTermEt = null;
        target.mNotTermsContainer = null;
        target.mSourceBox = null;
        target.mAddSources = null;
        target.mSourcesEt = null;
        target.mSourcesContainer = null;
        target.mSourcesSuggestion = null;
        target.mStartDatePicker = null;
        target.mEndDatePicker = null;
        target.mLabelsContainer = null;
        target.mReadToggle = null;
        target.mSearchBtn = null;
        target.mSaveBtn = null;
        target.mDeleteBtn = null;
        target.mNameContainer = null;
        target.mFilterName = null;
        target.mSaveNameBtn = null;
    }
}
