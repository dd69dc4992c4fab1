/*
 * Builds a horizontal, clickable row in code. Its title comes from android:text in the layout, and
 * its action text view is created on the first setActionText call and reused after that.
 */
package com.velteria.pandora.components.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable settings row: a title (android:text in the layout, or child views of the layout)
 * and, after it, an action text once one is set.
 */
public class StandardRow extends LinearLayout {
    private TextView mAction;

    public StandardRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);

        // Only android:text is read, and the array is recycled right after the value is taken out.
        // Without android:text no title view is added, so the row holds only what the layout or
        // later calls put in it.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setTextSize(16);
            titleView.setText(title);
            // Zero width with weight 1 lets the title fill whatever space the action text leaves.
            addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setActionText(String text) {
        action().setText(text);
    }

    public void setActionText(int resId) {
        action().setText(resId);
    }

    /**
     * The view is created lazily and appended at the end, so it sits after the title and after any
     * children added before the first call.
     */
    private TextView action() {
        if (mAction == null) {
            mAction = new TextView(getContext());
            mAction.setTextSize(14);
            addView(mAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return mAction;
    }
}
