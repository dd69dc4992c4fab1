package com.velteria.pandora.features.update;

import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The update prompt: MainActivity's version check reads the versions the stub serves and opens UpdateActivity.
 * The check's URL is the absolute https://downloads.example/repo/…; the test JVM's hosts file
 * (-Djdk.net.hosts.file, surefire argLine) maps that host to 127.0.0.1, where the stub server also answers
 * over TLS on port 443 with a certificate the JVM's trust store (-Djavax.net.ssl.trustStore) holds.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Before
    public void signIn() throws Exception {
        MainScreens.signIn();
    }

    @Test
    public void mandatoryUpdateCanOnlyBeTaken() throws Exception {
        // These versions make the check ask for a mandatory update; the next test's (0, 5) give an
        // optional one.
        StubServer.get().setVersions(5, 0);
        UpdateActivity update = startedUpdate(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A mandatory update hides the button that would put it off.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreens.idle();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://downloads.example/newsbox.apk", view.getDataString());
        // Taking the update opens the download link and closes the prompt.
        assertTrue(update.isFinishing());
    }

    @Test
    public void optionalUpdateCanBePutOff() throws Exception {
        StubServer.get().setVersions(0, 5);
        UpdateActivity update = startedUpdate(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainScreens.idle();
        assertTrue(update.isFinishing());
        // Putting the update off starts nothing.
        assertEquals(null, shadowOf(update).getNextStartedActivity());
    }

    /** Starts MainActivity, waits for the update intent it sends, checks it and starts UpdateActivity with it. */
    private UpdateActivity startedUpdate(boolean mandatory) throws Exception {
        MainActivity main = MainScreens.start(null);
        // The version check is asynchronous; peek leaves the intent queued for the get below.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra fails either way.
        assertEquals(mandatory, intent.getBooleanExtra("EXTRA_IS_MANDATORY", !mandatory));
        // Robolectric does not launch the next activity itself, so UpdateActivity is built by hand
        // from the intent.
        return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
    }
}
