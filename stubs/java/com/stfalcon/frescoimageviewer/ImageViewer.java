// Stand-in for frescoimageviewer's ImageViewer (com.stfalcon.frescoimageviewer; not served here): shows one image
// of the list (its start position), loaded by URL with Picasso, full screen in a dialog that Back closes.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageViewer {
  private final Dialog dialog;

  private ImageViewer(Builder<?> builder) {
    dialog = new Dialog(builder.context, builder.hideStatusBar
        ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
    ImageView image = new ImageView(builder.context);
    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    image.setBackgroundColor(builder.context.getResources().getColor(builder.backgroundColorRes));
    image.setOnClickListener(v -> dialog.dismiss());
    // Shows only the start image, loaded with Picasso; the library pages through every image using
    // Fresco.
    Picasso.with(builder.context).load(String.valueOf(builder.images.get(builder.startPosition))).into(image);
    dialog.setContentView(image);
  }

  public void show() {
    dialog.show();
  }

  public static class Builder<T> {
    private final Context context;
    private final List<T> images;
    private int startPosition;
    private boolean hideStatusBar = true;
    private int backgroundColorRes = android.R.color.black;

    public Builder(Context context, List<T> images) {
      this.context = context;
      this.images = images;
    }

    public Builder<T> setStartPosition(int position) {
      startPosition = position;
      return this;
    }

    public Builder<T> hideStatusBar(boolean hideStatusBar) {
      this.hideStatusBar = hideStatusBar;
      return this;
    }

    public Builder<T> setBackgroundColorRes(int color) {
      backgroundColorRes = color;
      return this;
    }

    public ImageViewer show() {
      ImageViewer viewer = new ImageViewer(this);
      viewer.show();
      return viewer;
    }
  }
}
