/*
 * Loads three bundled typefaces from assets on first request and keeps each in a static field for
 * later calls; bold and light have their own files, and every other style gets the regular one.
 * applyFontToTabLayout walks a TabLayout's child views and sets the chosen typeface and
 * single-line marquee text on each tab label.
 */
package com.velteria.pandora.util;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteria.pandora.components.application.ApplicationController;

public class FontUtils {

    /**
     * Each stays null until its style is first requested, then is reused for the life of the
     * process.
     */
    private static Typeface regularFont, boldFont, lightFont;

    public static Typeface getTypeface(FontStyle style) {
        Typeface result;
        switch (style) {
            case bold: {
                if (boldFont == null) {
                    boldFont = Typeface.createFromAsset(ApplicationController.getAppContext().getAssets(), "fonts/IRANYekanBold.ttf");
                }
                result = boldFont;
            }
            break;
            case light: {
                if (lightFont == null) {
                    lightFont = Typeface.createFromAsset(ApplicationController.getAppContext().getAssets(), "fonts/IRANYekanLight.ttf");
                }
                result = lightFont;
            }
            break;
            default: {
                if (regularFont == null) {
                    regularFont = Typeface.createFromAsset(ApplicationController.getAppContext().getAssets(), "fonts/IRANYekanRegular.ttf");
                }
                result = regularFont;
            }
            break;
        }
        return result;
    }

    public static void applyFontToTabLayout(View view, FontUtils.FontStyle fontStyle) {
        // Matching on the exact canonical name means subclasses of TabLayout, which have other
        // names, are left untouched.
        switch (view.getClass().getCanonicalName()) {
            case "android.support.design.widget.TabLayout": {
                TabLayout tabLayout = (TabLayout) view;
                for (int j = 0; j < tabLayout.getTabCount(); j++) {

                    // The casts depend on the TabLayout's internal view tree: child 0 holds one
                    // LinearLayout per tab, and child 1 of each tab is its TextView; any other
                    // layout throws ClassCastException.
                    LinearLayout tabChild = (LinearLayout) tabLayout.getChildAt(0);
                    LinearLayout tabLayoutChild = (LinearLayout) tabChild.getChildAt(j);
                    TextView tabTextView = (TextView) tabLayoutChild.getChildAt(1);
                    tabTextView.setSingleLine(true);
                    tabTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tabTextView.setTypeface(getTypeface(fontStyle));
                }
            }
        }
    }

    public enum FontStyle {
        normal,
        bold,
        light,
    }
}
