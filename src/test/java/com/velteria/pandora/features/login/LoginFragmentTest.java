/*
 * Drives the login page of LoginActivity against the stub server. Before each test, it presses
 * next and then login, and finds the page fragment by its pager tag. signIn() fills both fields
 * and presses the button. shownError() reads the text of the error switcher's current view. The
 * tests cover a good sign-in that stores the session and registers one device, the server's
 * message for a wrong password, and the local errors for empty fields.
 */
package com.velteria.pandora.features.login;

import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.features.mainActivity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing in on the login page, through LoginPresenterImpl and AuthRepository against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();

    LoginActivity activity;
    LoginFragment fragment;

    @Before
    public void openLoginPage() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.next_btn).performClick();
        activity.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's fragments carry tags of the form "android:switcher:" + pager id + ":" +
        // position; position 2 is the login page.
        fragment = (LoginFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":2");
    }

    /**
     * The fields are read through getEditText(), so the text goes into the edit views inside them.
     */
    void signIn(String username, String password) {
        fragment.mUsername.getEditText().setText(username);
        fragment.mPassword.getEditText().setText(password);
        fragment.mButton.performClick();
    }

    String shownError() {
        // The error view shows one child at a time, and the shown one holds the message.
        return ((TextView) fragment.mErrorDialog.getCurrentView()).getText().toString();
    }

    @Test
    public void signInStoresSessionAndRegistersDevice() throws Exception {
        signIn("sara@newsbox.test", "secret123");
        // The activity finishes once sign-in succeeds and the main screen is started.
        idleUntil(activity::isFinishing);

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ApplicationController.getAppComponent().getAuthRepository().getAuthInfo().isAvailable());
        // A successful sign-in leaves exactly one device record on the stub server.
        assertEquals(1, StubServer.get().all("devices").size());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        signIn("sara@newsbox.test", "wrong-password");
        // The error becomes visible only after the server's answer, so the test waits for it.
        idleUntil(fragment.mErrorDialog::isShown);
        assertEquals("نام کاربری یا رمز عبور اشتباه است", shownError());
    }

    @Test
    public void emptyFieldsShowTheirErrors() {
        signIn("", "");
        // No waiting happens here, so the missing-field errors are set as soon as the button is
        // pressed.
        assertEquals(activity.getString(R.string.error_login_username_missing), shownError());
        // With the username filled, the password check comes next and replaces the shown error.
        signIn("sara@newsbox.test", "");
        assertEquals(activity.getString(R.string.error_login_password_missing), shownError());
    }
}
