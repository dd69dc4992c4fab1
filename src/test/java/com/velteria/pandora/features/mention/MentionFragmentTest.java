/*
 * Opens mention 1003 through `MainActivity.openMention`, with the team and inbox taken from the
 * first screen's arguments. Each test then clicks MentionFragment's views through its fields and
 * checks the mention the stub server stores. `openMention` waits until the label row shows the
 * existing label, so every test starts from a loaded mention. `labels()` and `server(flag)` look
 * the stored mention up again on each call, so `idleUntil` sees every change.
 */
package com.velteria.pandora.features.mention;

import static com.velteria.pandora.features.mainActivity.MainScreens.content;
import static com.velteria.pandora.features.mainActivity.MainScreens.idle;
import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static com.velteria.pandora.features.mainActivity.MainScreens.startLoaded;
import static com.velteria.pandora.features.mainActivity.MainScreens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.labels.LabelsBottomSheet;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.pojo.Team;

import io.branch.referral.AnimatedDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mention screen as the navigation opens it, against the stub server (mention 1003: unread, label 2). */
@RunWith(RobolectricTestRunner.class)
public class MentionFragmentTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();
    private MainActivity activity;
    private MentionFragment mention;

    @Before
    public void openMention() throws Exception {
        MainScreens.signIn();
        activity = startLoaded(null);
        // The team and inbox are the parcelables in the current screen's arguments, under the keys
        // shown.
        Team team = content(activity).getArguments().getParcelable("EXTRA_TEAM_ID");
        Inbox inbox = content(activity).getArguments().getParcelable("EXTRA_INBOX");
        activity.openMention(team, inbox, new Mention(1003));
        idleUntil(() -> content(activity) instanceof MentionFragment);
        mention = (MentionFragment) content(activity);
        // The label row holding the stored label shows that the mention's data has loaded.
        idleUntil(() -> texts(mention.mLabels).contains("پیگیری"));
    }

    @Test
    public void loadsMarksReadAndToggles() throws Exception {
        assertEquals("اقتصاد آنلاین", mention.mHeadline.getText().toString());
        // Opening the mention is enough to set its stored read flag.
        idleUntil(() -> server("read"));

        // mRead toggles the flag back to false, and the quick action sets `saved`.
        mention.mRead.performClick();
        idleUntil(() -> !server("read"));
        mention.mQuickAction.performClick();
        idleUntil(() -> server("saved"));

        // The link button starts an ACTION_VIEW intent, and tapping the image opens a dialog.
        mention.mLinkTextBtn.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        mention.mImage.performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void labelsAreRemovedAfterConfirmAndAddedFromTheSheet() throws Exception {
        // Clicking a label only asks; the label leaves the server and the row after the positive
        // button.
        MainScreens.click(mention.mLabels, "پیگیری");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> labels().size() == 0 && !texts(mention.mLabels).contains("پیگیری"));

        // The last child of the label row is the add control, which opens LabelsBottomSheet under
        // its canonical class name as tag.
        mention.mLabels.getChildAt(mention.mLabels.getChildCount() - 1).performClick();
        idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(LabelsBottomSheet.class.getCanonicalName()) != null);
        LabelsBottomSheet sheet = (LabelsBottomSheet) activity.getSupportFragmentManager()
                .findFragmentByTag(LabelsBottomSheet.class.getCanonicalName());
        RecyclerView list = sheet.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> texts(list).contains("مهم"));
        MainScreens.click(list, "مهم");
        // Picking a label stores its id, 1, on the mention, shows it in the row, and closes the
        // sheet.
        idleUntil(() -> labels().contains(new JsonPrimitive(1)) && texts(mention.mLabels).contains("مهم"));
        assertTrue(!sheet.isAdded());
    }

    @Test
    public void shareCopiesTheMentionsLink() throws Exception {
        mention.mShare.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AnimatedDialog);
        idle();
        // The share sheet shows exactly these two texts, tab included.
        assertEquals(asList("Share With", "\tCopy"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        MainScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "\tCopy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        idleUntil(clipboard::hasPrimaryClip);
        // Copy puts the mention's own link on the clipboard.
        assertEquals("https://twitter.com/eghtesadonline/status/1003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ShadowDialog.getLatestDialog().dismiss(); // Branch keeps the sheet and would close it at its next share, in a later test too
    }

    /**
     * The stored labels array of mention 1003.
     */
    private static JsonArray labels() {
        return StubServer.get().find("mentions", 1003).getAsJsonArray("labels");
    }

    /**
     * One boolean field of the stored mention, such as `read` or `saved`.
     */
    private static boolean server(String flag) {
        return StubServer.get().find("mentions", 1003).get(flag).getAsBoolean();
    }
}
