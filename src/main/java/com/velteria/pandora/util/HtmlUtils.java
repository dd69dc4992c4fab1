/*
 * Turns a HighlightedText into a Spannable in which every highlight range is drawn bold in the
 * accent color, leaving the rest of the text plain.
 */
package com.velteria.pandora.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.newsbox.app.R;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.pojo.HighlightedText;

public class HtmlUtils {

    /**
     * Read once when the class loads, so the application context must already be available then.
     */
    public static int highlightColor = ApplicationController.getAppContext().getResources().getColor(R.color.colorAccent);

    public static Spannable highlight(HighlightedText highlightedText) {
        Spannable spannable = new SpannableString(highlightedText.text);
        for (HighlightedText.Highlight highlight : highlightedText.highlights) {
            // Offsets and lengths count code points; they are converted to char indices so that a
            // character stored as a surrogate pair, such as an emoji, counts once, e.g. offset 1
            // after a leading emoji maps to char index 2.
            int start = highlightedText.text.offsetByCodePoints(0, highlight.offset);
            int end = highlightedText.text.offsetByCodePoints(0, highlight.offset + highlight.length);
            // Exclusive-exclusive spans do not grow when text is inserted at either edge of the
            // range.
            spannable.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

}
