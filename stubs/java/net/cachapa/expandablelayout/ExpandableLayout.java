// Stand-in for net.cachapa ExpandableLayout (not served here): a FrameLayout that shows its content at a
// fraction of its height, collapsed at first, and expands or collapses with or without animation.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
  private float expansion;
  private ValueAnimator animator;

  public ExpandableLayout(Context context) {
    this(context, null);
  }

  public ExpandableLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Always starts collapsed; the el_expanded and el_duration attributes that the library reads
    // are ignored.
    setExpansion(0f);
  }

  public void setExpanded(boolean expand, boolean animate) {
    float target = expand ? 1f : 0f;
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
    if (!animate || target == expansion) {
      setExpansion(target);
      return;
    }
    animator = ValueAnimator.ofFloat(expansion, target);
    animator.setDuration(300);
    animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue()));
    animator.start();
  }

  private void setExpansion(float expansion) {
    this.expansion = expansion;
    setVisibility(expansion == 0f ? GONE : VISIBLE);
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
  }
}
