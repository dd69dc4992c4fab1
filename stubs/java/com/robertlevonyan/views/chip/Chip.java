// Stand-in for the chip view of com.robertlevonyan.views.chip (not served here): a rounded chip with a text,
// an optional round icon, and a close icon (closable) or a select toggle (selectable) with their callbacks.
package com.robertlevonyan.views.chip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Chip extends RelativeLayout {
  private final ImageView icon;
  private final TextView text;
  private final ImageView action;
  private boolean hasIcon;
  private boolean closable;
  private boolean selectable;
  private OnCloseClickListener onCloseClickListener;
  private OnSelectClickListener onSelectClickListener;

  public Chip(Context context) {
    super(context);
    // RelativeLayout places a wrapped child outside its bounds in right-to-left layouts.
    setLayoutDirection(LAYOUT_DIRECTION_LTR);
    int size = dp(32);
    LinearLayout row = new LinearLayout(context);
    row.setGravity(Gravity.CENTER_VERTICAL);
    icon = new ImageView(context);
    icon.setVisibility(GONE);
    row.addView(icon, new LinearLayout.LayoutParams(size, size));
    text = new TextView(context);
    text.setSingleLine();
    text.setPadding(dp(12), 0, dp(12), 0);
    row.addView(text);
    action = new ImageView(context);
    action.setVisibility(GONE);
    action.setOnClickListener(v -> onAction());
    row.addView(action, new LinearLayout.LayoutParams(dp(24), dp(24)));
    addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
    changeBackgroundColor(0xFFE0E0E0);
  }

  public void setChipText(String chipText) {
    text.setText(chipText);
  }

  public void setHasIcon(boolean hasIcon) {
    this.hasIcon = hasIcon;
    icon.setVisibility(hasIcon && icon.getDrawable() != null ? VISIBLE : GONE);
  }

  public void setChipIcon(Bitmap bitmap) {
    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
    drawable.setCircular(true);
    icon.setImageDrawable(drawable);
    setHasIcon(hasIcon);
  }

  public void setClosable(boolean closable) {
    this.closable = closable;
    updateAction();
  }

  /** A selectable chip toggles its selection when tapped, on its body or on its select icon. */
  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
    setOnClickListener(selectable ? v -> onAction() : null);
    updateAction();
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    updateAction();
  }

  public void changeBackgroundColor(int color) {
    GradientDrawable background = new GradientDrawable();
    background.setCornerRadius(dp(16));
    background.setColor(color);
    setBackground(background);
  }

  public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
    this.onCloseClickListener = onCloseClickListener;
  }

  public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
    this.onSelectClickListener = onSelectClickListener;
  }

  private void onAction() {
    if (closable) {
      if (onCloseClickListener != null) onCloseClickListener.onCloseClick(this);
    } else if (selectable) {
      setSelected(!isSelected());
      if (onSelectClickListener != null) onSelectClickListener.onSelectClick(this, isSelected());
    }
  }

  private void updateAction() {
    if (closable) {
      action.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    } else if (selectable) {
      action.setImageResource(isSelected()
          ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
    action.setVisibility(closable || selectable ? VISIBLE : GONE);
  }

  private int dp(int value) {
    return Math.round(value * getResources().getDisplayMetrics().density);
  }
}
