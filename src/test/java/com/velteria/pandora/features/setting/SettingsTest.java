/*
 * Each test starts with MainActivity loaded and its drawer open, and reaches a screen by clicking
 * drawer text inside drawer_frame. `openSetting` goes from the drawer to settings and then to one
 * row, waiting for the screen that row opens. `changePassword` fills the three fields and submits.
 * Results are checked on the stub server's user 7 and its devices, on the WebView's loaded URLs,
 * and on started intents.
 */
package com.velteria.pandora.features.setting;

import static com.velteria.pandora.features.mainActivity.MainScreens.click;
import static com.velteria.pandora.features.mainActivity.MainScreens.content;
import static com.velteria.pandora.features.mainActivity.MainScreens.idle;
import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static com.velteria.pandora.features.mainActivity.MainScreens.startLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.components.application.ApplicationController;
import com.velteria.pandora.features.articles.ArticleFragment;
import com.velteria.pandora.features.changePassword.ChangePasswordFragment;
import com.velteria.pandora.features.inbox.InboxFragment;
import com.velteria.pandora.features.login.LoginActivity;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;
import com.velteria.pandora.features.profile.ProfileFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawer menu's pages (support, about) and settings (profile name, change password, log out), each from the
 * drawer of MainActivity against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class SettingsTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();

    private MainActivity activity;

    @Before
    public void openMain() throws Exception {
        MainScreens.signIn();
        activity = startLoaded(null);
        // The drawer is opened so its items are shown and can be clicked by text.
        activity.setDrawerOpen(true);
        idle();
    }

    @Test
    public void supportAndAboutPagesOpenInTheWebView() throws Exception {
        click(activity.findViewById(R.id.drawer_frame), activity.getString(R.string.drawer_item_support));
        idleUntil(() -> content(activity) instanceof ArticleFragment);
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // The support URL carries the user's id and mobile; the assert message prints the actual
        // URL if it fails.
        assertTrue(url, url.contains("user_id=7") && url.endsWith("mobile=+989121234567"));

        // Back walks the page's own history first (the page, then a link followed from it).
        shadowOf((WebView) activity.findViewById(R.id.webview)).pushEntryToHistory(url);
        shadowOf((WebView) activity.findViewById(R.id.webview)).pushEntryToHistory(url + "&page=2");
        // The first back is taken by the WebView's history, so ArticleFragment stays; the second
        // leaves it for InboxFragment.
        activity.onBackPressed();
        idle();
        assertTrue(content(activity) instanceof ArticleFragment);
        activity.onBackPressed();
        idleUntil(() -> content(activity) instanceof InboxFragment);
        // The drawer is opened again before its next item is clicked.
        activity.setDrawerOpen(true);
        click(activity.findViewById(R.id.drawer_frame), activity.getString(R.string.article_about_us));
        idleUntil(() -> content(activity) instanceof ArticleFragment);
        // The about page loads the `link_about_us` string unchanged.
        assertEquals(activity.getString(R.string.link_about_us),
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void profileNameIsLoadedAndSaved() throws Exception {
        // The name field is filled from user 7 on the server; saving writes the new name back and
        // returns to SettingFragment.
        openSetting(R.id.setting_profile, ProfileFragment.class);
        EditText name = activity.findViewById(R.id.profile_name);
        idleUntil(() -> "سارا محمدی".equals(name.getText().toString()));

        name.setText("سارا رضایی");
        activity.findViewById(R.id.profile_save_btn).performClick();
        idleUntil(() -> content(activity) instanceof SettingFragment);
        assertEquals("سارا رضایی", StubServer.get().find("users", 7).get("name").getAsString());
    }

    @Test
    public void passwordIsChanged() throws Exception {
        openSetting(R.id.setting_password, ChangePasswordFragment.class);
        // The current password must match the one the stub stores for user 7.
        changePassword("secret123", "newpass99", "newpass99");
        idleUntil(() -> content(activity) instanceof SettingFragment);
        assertEquals("newpass99", StubServer.get().find("users", 7).get("password").getAsString());
    }

    @Test
    public void passwordChecksComeFirst() throws Exception {
        openSetting(R.id.setting_password, ChangePasswordFragment.class);
        // A single space counts as a missing current password, so that toast appears and nothing
        // is sent.
        changePassword(" ", "newpass99", "newpass99");
        assertEquals(activity.getString(R.string.password_alert_missing_password), ShadowToast.getTextOfLatestToast());
        // A five-character new password fails the strength check before the confirm field is
        // compared.
        changePassword("secret123", "short", "short");
        assertEquals(activity.getString(R.string.password_alert_weak_password), ShadowToast.getTextOfLatestToast());
        // Eight characters with a letter are strong enough, whatever the second character is.
        changePassword("secret123", "a!bcdefgh", "a!bcdefgx");
        assertEquals(activity.getString(R.string.password_alert_passwords_mismatch), ShadowToast.getTextOfLatestToast());

        // This one passes every local check and is refused by the server, which produces the
        // fourth toast.
        changePassword("wrong-password", "newpass99", "newpass99");
        idleUntil(() -> ShadowToast.shownToastCount() >= 4);
        // After the refusal the password screen stays open and the stored password is unchanged.
        assertTrue(content(activity) instanceof ChangePasswordFragment);
        assertEquals("secret123", StubServer.get().find("users", 7).get("password").getAsString());
    }

    @Test
    public void logoutDeletesTheDeviceAndReturnsToTheLauncher() throws Exception {
        // One device is registered at the start; confirming logout removes it and clears the
        // stored auth info.
        assertEquals(1, StubServer.get().all("devices").size());
        openSetting(R.id.setting_logout, null);
        // The logout row opens a dialog instead of a screen, which is why `openSetting` was given
        // null.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only CLEAR_TASK is required here; other flags may also be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, StubServer.get().all("devices").size());
        assertFalse(ApplicationController.getAppComponent().getAuthRepository().getAuthInfo().isAvailable());
    }

    /** Drawer → settings → the row; waits for the screen it opens (none for a dialog). */
    private void openSetting(int row, Class<?> screen) throws Exception {
        click(activity.findViewById(R.id.drawer_frame), activity.getString(R.string.drawer_item_setting));
        idleUntil(() -> content(activity) instanceof SettingFragment);
        activity.findViewById(row).performClick();
        idle();
        // A null `screen` means the row opens a dialog, so there is nothing to wait for.
        if (screen != null) idleUntil(() -> screen.isInstance(content(activity)));
    }

    /**
     * Sets the three fields in order and clicks change. `idle()` runs the click, so a local-check
     * toast is already shown on return, while a server reply may still come later.
     */
    private void changePassword(String current, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.password_current)).setText(current);
        ((EditText) activity.findViewById(R.id.password_new)).setText(password);
        ((EditText) activity.findViewById(R.id.password_new_confirm)).setText(confirm);
        activity.findViewById(R.id.password_change_btn).performClick();
        idle();
    }
}
