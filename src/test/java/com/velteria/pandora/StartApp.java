/*
 * Drives a single Robolectric run on a Persian-locale 360×640 dp xhdpi screen, using native
 * graphics so that drawing yields real pixels. The stub-server rule is in place for the run. The
 * activity's visible view tree is walked for its text, and the decor view is rendered to a PNG.
 */
package com.velteria.pandora;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the normal test run): launches the app in Robolectric against the stub server
 * (the Application, then the launcher LoginActivity), prints the texts the screen shows and saves a screenshot to
 * target/start.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "fa-w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Test
    public void start() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work posted to the main looper during setup, so the screen has settled before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();

        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        printTexts(decor);

        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not shown or is fully clipped returns before its children are visited, so
        // hidden subtrees print nothing. Empty texts are skipped too.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
