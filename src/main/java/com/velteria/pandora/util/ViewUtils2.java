package com.velteria.pandora.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.newsbox.app.R;

public final class ViewUtils2 {

	private static Rect cachedBounds;

	public static void setVisibleOrGone(View view, boolean visible) {
		if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static int getSelectableItemBackgroundResId(Context context) {
		TypedValue outValue = new TypedValue();

		context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true);

		return outValue.resourceId;
	}


	public static Drawable getDrawableFromArray(Context context, TypedArray typedArray, int index) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return typedArray.getDrawable(index);
		} else {
			// -1 marks a missing resource, and in that case null is returned.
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

		// Returns early when the view already shows the requested state; any non-VISIBLE state
		// (INVISIBLE or GONE) counts as hidden.
		if ((currentVisibility == View.VISIBLE) == visible) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int cx = view.getWidth() / 2;
			int cy = view.getHeight() / 2;

			// The radius is the larger half-dimension, e.g. a 200x100 view gives 100, so the
			// circle spans the full width.
			float finalRadius = Math.max(cx, cy);
			float start = visible ? 0 : finalRadius;
			float end = visible ? finalRadius : 0;

			Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, start, end);
			anim.setDuration(400);

			// The view must be VISIBLE while the circle shrinks, or the hide animation would not
			// be seen.
			view.setVisibility(View.VISIBLE);
			if (listener != null) anim.addListener(listener);

			anim.addListener(new AnimatorListenerAdapter() {
				@Override public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Only hiding sets a state at the end, INVISIBLE rather than GONE, so the view
					// keeps its layout space.
					if (!visible) view.setVisibility(View.INVISIBLE);
				}
			});
			anim.start();
		} else {
			// Without the circular reveal, the state changes at once and the listener is called
			// directly with a null animator.
			view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			if (listener != null) listener.onAnimationEnd(null);
		}
	}
}
