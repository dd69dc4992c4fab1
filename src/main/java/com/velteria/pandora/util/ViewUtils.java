/*
 * Static display and view helpers. When the class loads it caches the status bar height, the
 * screen density and the screen size and metrics from the application context, and dpToPx and the
 * other helpers read these cached values. It also shows and hides the soft keyboard, resolves a
 * theme attribute and drawables in a way that differs by API level, and changes visibility with a
 * circular reveal from Lollipop on or instantly before it.
 */
package com.velteria.pandora.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.newsbox.app.R;
import com.velteria.pandora.components.application.ApplicationController;

import java.util.Hashtable;

public class ViewUtils {
    /**
     * Stays 1 until the static block reads the real density, which happens before any static
     * method can run.
     */
    public static float density = 1;
    public static int statusBarHeight = 0;
    // true while a hardware keyboard is attached and not hidden
    public static boolean hardKeyboardHidden = false;
    public static int gravity = Gravity.BOTTOM;
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    public static Point screenSize = new Point();
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();
    private static Rect cachedBounds;

    static {
        // statusBarHeight is still 0 from its initializer here, so getStatusBarHeight performs the
        // lookup.
        statusBarHeight = getStatusBarHeight();
        Resources resources = ApplicationController.getAppContext().getResources();
        density = resources.getDisplayMetrics().density;
        // Called only for its side effects of filling displayMetrics, screenSize and
        // hardKeyboardHidden; the returned Point is ignored.
        getScreenSize();
    }

    public static int dpToPx(float dp) {
        // Rounds up, e.g. density 1.5 and 5dp give 7.5, returned as 8; 0dp always maps to 0.
        return dp == 0 ? 0 : (int) Math.ceil(density * dp);
    }

    public static Point getScreenSize() {
        // This local (0, 0) is returned when there is no window manager or display, or an
        // exception occurs; otherwise the shared static Point is returned, so a caller that
        // changes it also changes ViewUtils.screenSize.
        Point screenSize = new Point();
        try {
            Configuration config = ApplicationController.getAppContext().getResources().getConfiguration();
            hardKeyboardHidden = (config.keyboard != Configuration.KEYBOARD_NOKEYS && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO);
            WindowManager manager = (WindowManager) ApplicationController.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(displayMetrics);
                    display.getSize(ViewUtils.screenSize);
                    screenSize = ViewUtils.screenSize;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }

    public static int getStatusBarHeight() {
        // The lookup runs only while the cached value is not positive, so if the resource is
        // missing every call tries again.
        if (statusBarHeight <= 0) {
            // getIdentifier returns 0 when the platform has no such dimen, which the following
            // check treats as not found.
            int resourceId = ApplicationController.getAppContext().getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = ApplicationController.getAppContext().getResources().getDimensionPixelSize(resourceId);
            }

        }
        return statusBarHeight;
    }

    /**
     * show keyboard
     *
     * @param inputView the view that receives the input
     */
    public static void showKeyboard(View inputView) {
        // SHOW_IMPLICIT marks the request as implicit rather than one the user made explicitly.
        showKeyboard(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(View inputView, int flags) {
        // A null view is ignored rather than passed to the input method manager.
        if (inputView != null) {
            ((InputMethodManager) (ApplicationController.getAppContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE))).showSoftInput(inputView, flags);
        }
    }

    public static void hideKeyboard(View view) {
        // Uses the view's window token with no flags; a null view is ignored.
        if (view != null)
            ((InputMethodManager) (ApplicationController.getAppContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE)))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static int getSelectableItemBackgroundResId(Context context) {
        TypedValue outValue = new TypedValue();

        // The third argument resolves references, so outValue.resourceId names the drawable; it
        // stays 0 if the theme does not define the attribute.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true);

        return outValue.resourceId;
    }


    public static Drawable getDrawableFromArray(Context context, TypedArray typedArray, int index) {
        // From Lollipop on TypedArray inflates the drawable itself; earlier versions load it by
        // resource id through AppCompatResources, and the -1 default means no reference was set,
        // which gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return typedArray.getDrawable(index);
        } else {
            int resourceId = typedArray.getResourceId(index, -1);
            if (resourceId != -1) return AppCompatResources.getDrawable(context, resourceId);

            return null;
        }
    }

    public static void reveal(final View view, Animator.AnimatorListener listener) {
        animateVisibility(view, true, listener);
    }

    public static void hide(final View view, Animator.AnimatorListener listener) {
        animateVisibility(view, false, listener);
    }

    public static void animateVisibility(final View view, final boolean visible,
            Animator.AnimatorListener listener) {
        int currentVisibility = view.getVisibility();

        // Already in the requested state means nothing happens and the listener is not called;
        // GONE and INVISIBLE both count as not visible, so hiding a GONE view is a no-op.
        if ((currentVisibility == View.VISIBLE) == visible) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int cx = view.getWidth() / 2;
            int cy = view.getHeight() / 2;

            // The radius is the larger of half the width and half the height, e.g. a 200x100 view
            // gives center (100, 50) and radius 100.
            float finalRadius = Math.max(cx, cy);
            float start = visible ? 0 : finalRadius;
            float end = visible ? finalRadius : 0;

            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, start, end);
            anim.setDuration(400);

            // The view must be visible while the reveal runs, whether it is appearing or
            // disappearing.
            view.setVisibility(View.VISIBLE);
            if (listener != null) anim.addListener(listener);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When hiding, the view is set to INVISIBLE only after the shrinking circle
                    // has finished.
                    if (!visible) view.setVisibility(View.INVISIBLE);
                }
            });
            anim.start();
        } else {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            // Without the animation the listener gets onAnimationEnd at once with a null Animator,
            // so listeners must accept null.
            if (listener != null) listener.onAnimationEnd(null);
        }
    }
}
