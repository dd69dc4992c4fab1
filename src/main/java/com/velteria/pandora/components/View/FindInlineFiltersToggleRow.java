/*
 * Builds in code a horizontal row with a title that takes the spare width and a switch at its end.
 * A tap anywhere on the row toggles the switch, and setCheckChangedListener passes each switch
 * change on together with the row itself.
 */
package com.velteria.pandora.components.View;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a title and a switch; the listener hears every change of the switch.
 */
public class FindInlineFiltersToggleRow extends LinearLayout {
    private final TextView mTitle;
    private final SwitchCompat mSwitch;

    public interface OnCheckChangedListener {
        void onCheckChanged(FindInlineFiltersToggleRow toggle, boolean checked);
    }

    public FindInlineFiltersToggleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mTitle = new TextView(context);
        mTitle.setTextSize(16);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSwitch = new SwitchCompat(context);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // toggle goes through the switch's own checked-change path, so a tap on the row reaches
        // the same listener as a tap on the switch.
        setOnClickListener(v -> mSwitch.toggle());
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    /**
     * When the state really changes, this also fires the listener set through
     * setCheckChangedListener, so set the initial state before that listener if the call should
     * stay silent.
     */
    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    /**
     * The switch holds one listener, so a later call replaces the earlier one.
     */
    public void setCheckChangedListener(OnCheckChangedListener listener) {
        mSwitch.setOnCheckedChangeListener((button, checked) -> {
            listener.onCheckChanged(this, checked);
        });
    }
}
