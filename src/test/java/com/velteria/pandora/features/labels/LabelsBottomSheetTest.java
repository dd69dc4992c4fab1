/*
 * Exercises the labels bottom sheet of the signed-in main screen against the stub server. Each
 * test opens the sheet through MainActivity.navigateToLabels, using the team and inbox from the
 * shown content fragment's arguments. Steps are checked by polling with idleUntil, often on the
 * sheet's rows and on the stub server's labels for inbox 21 together. The first test lists,
 * creates, renames (including a refused duplicate name) and deletes labels. The second opens inbox
 * 31 of team 12, where edit and delete must do nothing while the create row stays fully enabled.
 */
package com.velteria.pandora.features.labels;

import static com.velteria.pandora.features.mainActivity.MainScreens.content;
import static com.velteria.pandora.features.mainActivity.MainScreens.idle;
import static com.velteria.pandora.features.mainActivity.MainScreens.idleUntil;
import static com.velteria.pandora.features.mainActivity.MainScreens.startLoaded;
import static com.velteria.pandora.features.mainActivity.MainScreens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.newsbox.app.R;
import com.newsbox.stub.StubServer;
import com.velteria.pandora.features.mainActivity.MainActivity;
import com.velteria.pandora.features.mainActivity.MainScreens;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The labels sheet as the inbox settings open it (no selection), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LabelsBottomSheetTest {
    /**
     * Stub server the app talks to during each test; server() reads its label records through
     * StubServer.get().
     */
    @Rule public StubServer.Rule server = new StubServer.Rule();

    @Before
    public void signIn() throws Exception {
        // A stored session is needed, or MainActivity sends the test to the launcher instead of
        // loading an inbox.
        MainScreens.signIn();
    }

    @Test
    public void listCreateRenameDelete() throws Exception {
        // With no link, the drawer opens its default inbox, which is 21, the id server() filters
        // on.
        LabelsBottomSheet sheet = open(null);
        // The create row is dropped by names(), so only the two existing labels are expected.
        idleUntil(() -> names(sheet).equals(asList("مهم", "پیگیری")));

        // Position 2 is the create row, just after the two labels; its button opens the name
        // field.
        edit(sheet, 2, R.id.label_new_button, "فوری");
        // Server and sheet are polled together because either may lag behind the other.
        idleUntil(() -> server().contains("فوری") && names(sheet).equals(asList("مهم", "پیگیری", "فوری")));

        // The edit button of row 0 opens the same name field, so the add button here renames the
        // first label.
        edit(sheet, 0, R.id.label_edit, "خیلی مهم");
        // The renamed label keeps its place in the server order, and the sheet must list the
        // labels in that same order.
        idleUntil(() -> server().equals(asList("خیلی مهم", "پیگیری", "فوری")) && names(sheet).equals(server()));
        edit(sheet, 1, R.id.label_edit, "فوری"); // refused: the name is taken
        idleUntil(() -> "این برچسب وجود دارد".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, row 1 still shows its old name.
        idleUntil(() -> names(sheet).equals(asList("خیلی مهم", "پیگیری", "فوری")));

        // Delete asks for confirmation in an AlertDialog; its positive button confirms.
        row(sheet, 1).findViewById(R.id.label_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label is removed both on the server and from the sheet, while the other labels keep
        // their order.
        idleUntil(() -> server().equals(asList("خیلی مهم", "فوری")) && names(sheet).equals(asList("خیلی مهم", "فوری")));
    }

    @Test
    public void renameAndDeleteNeedTheTeamsPermission() throws Exception {
        // Team 12 lacks the permission to rename or delete labels, as this test's name states.
        LabelsBottomSheet sheet = open("newsbox://app/team/12/inbox/31");
        idleUntil(() -> names(sheet).equals(asList("بازخورد")));
        View row = row(sheet, 0);
        // A half-transparent edit button marks the action as unavailable.
        assertEquals(.5f, row.findViewById(R.id.label_edit).getAlpha(), 0f);
        // The latest dialog is kept so the check below can show that pressing delete opened no new
        // one.
        Object lastDialog = ShadowDialog.getLatestDialog();

        row.findViewById(R.id.label_edit).performClick();
        row.findViewById(R.id.label_delete).performClick();
        // Runs any work the two clicks queued before the row is checked.
        idle();
        // The name field stays hidden, so the edit click did not open it.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.label_new_container).getVisibility());
        assertEquals(lastDialog, ShadowDialog.getLatestDialog());
        // Position 1 is the create row here, and full alpha shows that creating is still allowed.
        assertEquals(1f, row(sheet, 1).findViewById(R.id.label_new_button).getAlpha(), 0f);
    }

    /**
     * A null link starts MainActivity with no intent; otherwise the link arrives as an ACTION_VIEW
     * intent.
     */
    private static LabelsBottomSheet open(String link) throws InterruptedException {
        MainActivity activity = startLoaded(link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // The team and inbox come from the shown content fragment's arguments, so the sheet opens
        // for the inbox on screen.
        activity.navigateToLabels(content(activity).getArguments().getParcelable("EXTRA_TEAM_ID"),
                content(activity).getArguments().getParcelable("EXTRA_INBOX"));
        idle();
        // The sheet is looked up by the tag made from its canonical class name.
        return (LabelsBottomSheet) activity.getSupportFragmentManager()
                .findFragmentByTag(LabelsBottomSheet.class.getCanonicalName());
    }

    private static View row(LabelsBottomSheet sheet, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so the looper
        // runs until it is.
        idleUntil(() -> sheet.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
        return sheet.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row's field with the button (again while the list still settles), types the name and presses add. */
    private static void edit(LabelsBottomSheet sheet, int position, int button, String name) throws InterruptedException {
        // The loop ends only once the row's field is visible; each pass that finds it hidden
        // clicks the button again, so a click lost while rows rebind is retried.
        idleUntil(() -> {
            RecyclerView.ViewHolder holder = sheet.mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) return false;
            if (holder.itemView.findViewById(R.id.label_new_container).getVisibility() == View.VISIBLE) return true;
            holder.itemView.findViewById(button).performClick();
            return false;
        });
        // The holder is looked up again, since the one seen in the loop may have been replaced.
        View row = row(sheet, position);
        ((EditText) row.findViewById(R.id.label_new_name)).setText(name);
        row.findViewById(R.id.label_new_add_btn).performClick();
    }

    /** The label names the sheet shows (the create row has no name). */
    private static List<String> names(LabelsBottomSheet sheet) {
        // texts() gives every visible non-empty text in order, and the create row's caption is
        // removed from that list.
        return texts(sheet.mRecyclerView).stream()
                .filter(t -> !t.equals(sheet.getString(R.string.labels_new))).collect(Collectors.toList());
    }

    private static List<String> server() {
        // Only labels of inbox 21 count; names keep the order of the server's array.
        return StubServer.get().all("labels").stream().filter(l -> l.get("inbox_id").getAsLong() == 21)
                .map(l -> l.get("name").getAsString()).collect(Collectors.toList());
    }
}
