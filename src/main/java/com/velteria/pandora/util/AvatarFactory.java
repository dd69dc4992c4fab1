/*
 * Builds a solid-color placeholder avatar whose color is picked from a resource color array by id.
 * getMaterialColor chooses the color, and createAvatar wraps it in a ColorDrawable before Lollipop
 * or in a filled 48dp square bitmap from Lollipop on.
 */
package com.velteria.pandora.util;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.newsbox.app.R;
import com.velteria.pandora.components.application.ApplicationController;

public class AvatarFactory {

    public static int getMaterialColor(int id) {
        int color;
        if (id > 0) {
            final TypedArray typedArray = ApplicationController.getAppContext().getResources().obtainTypedArray(R.array.mdcolor_500);
            // Positive ids cycle through the array by modulo, e.g. with a 10-entry array id 23
            // picks index 3; Color.GRAY is used if that entry holds no color.
            color = typedArray.getColor(id % typedArray.length(), Color.GRAY);
            // The TypedArray is released right after reading, as the framework requires.
            typedArray.recycle();
        } else {
            // Zero and negative ids all get the same muted text color instead of a palette entry.
            color = ApplicationController.getAppContext().getResources().getColor(R.color.n2_text_color_muted);
        }
        return color;
    }

    public static Drawable createAvatar(int id) {
        int color = getMaterialColor(id);
        Drawable drawable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = new ColorDrawable(color);
        } else {
            // The side length comes from dpToPx, which rounds up, so the square is 48dp in pixels
            // on the current screen density.
            final int size = ViewUtils.dpToPx(48);
            final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint();
            paint.setColor(color);
            canvas.drawRect(new Rect(0, 0, size, size), paint);
            drawable = new BitmapDrawable(ApplicationController.getAppContext().getResources(), bitmap);
        }
        return drawable;
    }
}
