/*
 * When the question list is refused, opening Q&A must show a dialog with the voting-unavailable
 * message.
 */
package in.braromex.arthro2018.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import in.braromex.arthro2018.R;
import in.braromex.arthro2018.ui.fragment.DashboardFrag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs against the stub service started with voting closed (stubs/voting-closed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class VotingClosedTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void closedVotingShowsTheUnavailableDialogWhoseOkGoesBack() {
        // The closed state is the service answering the question list with a non-zero code.
        app.click(R.id.btnQA);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.activity.getString(R.string.voting_unavailable_msg),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // OK must lead back to the dashboard once queued work has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        assertTrue(app.shown() instanceof DashboardFrag);
    }
}
