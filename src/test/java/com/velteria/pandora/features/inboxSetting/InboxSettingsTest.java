/*
 * Checks the inbox settings screen: its rows start the inbox editor, show the labels bottom sheet
 * and open the blocked sources screen; deleting needs the exact confirmation text; and a team role
 * without the rights sees dimmed rows and gets denial toasts. open enters an inbox through a deep
 * link, then calls openInboxSettings with the InboxFragment's private team and inbox fields, read
 * by reflection, and waits for the settings fragment. confirmDelete opens the delete dialog, types
 * the given text and presses delete.
 */
package com.velteria.pandora.features.inboxSetting;

import static com.velteria.pandora.features.mainActivity.MainScreens.content;
import static com.velteria.pandora.features.mainActivity.MainScreens.idle;
import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static com.velteria.pandora.features.mainActivity.MainScreens.startLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.inbox.InboxFragment;
import com.velteria.pandora.features.labels.LabelsBottomSheet;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;
import com.velteria.pandora.features.manageBlockedSources.BlockedSourcesFragment;
import com.velteria.pandora.features.manageInbox.activity.ManageInboxActivity;
import com.velteria.pandora.pojo.Inbox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The inbox settings screen as MainActivity opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class InboxSettingsTest {
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Before
    public void signIn() throws Exception {
        MainScreens.signIn();
    }

    @Test
    public void rowsOpenTheEditorBlockedSourcesAndLabels() throws Exception {
        InboxSettingsFragment settings = open(11, 21);
        MainActivity activity = (MainActivity) settings.getActivity();
        // Full alpha marks a row that the role may use.
        assertEquals(1f, settings.mEdit.getAlpha(), 0f);

        settings.mEdit.performClick();
        // The editor is started as an activity, so its intent is read from the shadow instead of
        // from the fragment stack.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageInboxActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(21, edit.<Inbox>getParcelableExtra("EXTRA_INBOX").id);

        settings.mLabels.performClick();
        idle();
        // The sheet is looked up by the tag it is shown under, its canonical class name.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LabelsBottomSheet.class.getCanonicalName()));

        settings.mBlockedSources.performClick();
        idleUntil(() -> content(activity) instanceof BlockedSourcesFragment);
    }

    @Test
    public void deleteNeedsTheTypedConfirmation() throws Exception {
        InboxSettingsFragment settings = open(11, 21);
        MainActivity activity = (MainActivity) settings.getActivity();
        // Any other text keeps the inbox: the field shows the alert text as its error, and the
        // server record stays.
        DeleteInboxDialog dialog = confirmDelete(settings, "حذف نشود");
        assertEquals(activity.getString(R.string.dialog_inbox_deletion_alert), dialog.mConfirmation.getError().toString());
        assertNotNull(StubServer.get().find("inboxes", 21));

        dialog.mConfirmation.getEditText().setText(activity.getString(R.string.dialog_inbox_deletion_confirmation));
        // Typing the exact confirmation clears the error even before delete is pressed.
        assertNull(dialog.mConfirmation.getError());
        dialog.mDeleteBtn.performClick();
        // Deletion is checked on the server first, then on screen.
        idleUntil(() -> StubServer.get().find("inboxes", 21) == null);
        idleUntil(() -> content(activity) instanceof InboxFragment     // back to the team's inboxes
                && ReflectionHelpers.<Inbox>getField(content(activity), "inbox").id != 21);
    }

    @Test
    public void withoutTheTeamsPermissionRowsAreDimmedAndDenied() throws Exception {
        InboxSettingsFragment settings = open(12, 31);   // role "regular": labels only
        assertEquals(.5f, settings.mEdit.getAlpha(), 0f);
        assertEquals(.5f, settings.mBlockedSources.getAlpha(), 0f);
        assertEquals(1f, settings.mLabels.getAlpha(), 0f);
        assertEquals(.5f, settings.mDelete.getAlpha(), 0f);

        settings.mEdit.performClick();
        idle();
        assertEquals(settings.getString(R.string.error_access_denied), ShadowToast.getTextOfLatestToast());
        // Denied: no activity was started for the editor.
        assertNull(shadowOf(settings.getActivity()).getNextStartedActivity());

        // Clears the edit toast, so the next check sees the delete's own toast.
        ShadowToast.reset();
        // Even the right confirmation text is refused, and inbox 31 stays on the server.
        confirmDelete(settings, settings.getString(R.string.dialog_inbox_deletion_confirmation));
        assertEquals(settings.getString(R.string.error_access_denied), ShadowToast.getTextOfLatestToast());
        assertNotNull(StubServer.get().find("inboxes", 31));
    }

    /**
     * After an idle, the dialog is found by its tag delete_inbox and returned, so callers can
     * check its error field.
     */
    private static DeleteInboxDialog confirmDelete(InboxSettingsFragment settings, String typed) {
        settings.mDelete.performClick();
        idle();
        DeleteInboxDialog dialog = (DeleteInboxDialog) settings.getFragmentManager().findFragmentByTag("delete_inbox");
        dialog.mConfirmation.getEditText().setText(typed);
        dialog.mDeleteBtn.performClick();
        idle();
        return dialog;
    }

    /**
     * The deep link names the team and the inbox, for example team 11 and inbox 21; settings open
     * only once the InboxFragment is there, since its fields supply the arguments.
     */
    private static InboxSettingsFragment open(long teamId, long inboxId) throws Exception {
        MainActivity activity = startLoaded(new Intent(Intent.ACTION_VIEW, Uri.parse("newsbox://app/team/" + teamId + "/inbox/" + inboxId)));
        idleUntil(() -> content(activity) instanceof InboxFragment);
        activity.openInboxSettings(ReflectionHelpers.getField(content(activity), "team"), ReflectionHelpers.getField(content(activity), "inbox"));
        idleUntil(() -> content(activity) instanceof InboxSettingsFragment);
        return (InboxSettingsFragment) content(activity);
    }
}
