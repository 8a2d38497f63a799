/*
 * Tests the voting screen opened by the Q&A button: picking an option, sending it, and what
 * happens on success, on refusal and when a check fails. Success stores the answer in the local
 * question table and returns to the dashboard. A refusal toasts the reply's message and keeps the
 * screen open. The third test walks through submit's checks in order: an option, then the network,
 * then a loaded question.
 */
package in.braromex.arthro2018.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.braromex.arthro2018.DatabaseHelper;
import in.braromex.arthro2018.R;
import in.braromex.arthro2018.orm.QuestionDAO;
import in.braromex.arthro2018.pojo.Question;
import in.braromex.arthro2018.ui.fragment.DashboardFrag;
import in.braromex.arthro2018.ui.fragment.VotingFrag;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VotingFragTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Reads which mipmap resource the image's drawable was made from, through its Robolectric
     * shadow, to tell a selected option image from a plain one.
     */
    private int shownMipmap(int id) {
        return shadowOf(((ImageView) app.view(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the stored answers through a new QuestionDAO on the app's writable database.
     */
    private List<Question> storedAnswers() {
        return new QuestionDAO(app.activity, new DatabaseHelper(app.activity).getWritableDatabase()).findAll();
    }

    @Test
    public void voteIsSentCountedStoredAndTheScreenCloses() {
        app.click(R.id.btnQA);

        assertEquals("Which graft do you prefer for a primary ACL reconstruction?",
                ((TextView) app.view(R.id.lblQuestion)).getText().toString());
        assertEquals(View.VISIBLE, app.view(R.id.imgC).getVisibility());
        // Only three option images show for this question.
        assertEquals(View.GONE, app.view(R.id.imgD).getVisibility());
        assertTrue(app.view(R.id.btnSubmit).isEnabled());

        app.view(R.id.imgA).performClick();
        assertEquals(R.mipmap.a_g, shownMipmap(R.id.imgA));
        app.view(R.id.imgB).performClick();
        // Choosing B turns A back to its plain image, so only one option is marked at a time.
        assertEquals(R.mipmap.a, shownMipmap(R.id.imgA));
        assertEquals(R.mipmap.b_g, shownMipmap(R.id.imgB));
        assertEquals(R.mipmap.c, shownMipmap(R.id.imgC));

        app.view(R.id.btnSubmit).performClick();
        app.idle();

        // Any count is accepted, since the service keeps counting votes for the question across
        // all requests it receives.
        assertTrue(ShadowToast.getTextOfLatestToast(),
                ShadowToast.getTextOfLatestToast().matches("Thank you: your answer B is counted \\(\\d+ so far\\)\\."));
        List<Question> stored = storedAnswers();
        assertEquals(1, stored.size());
        assertEquals(Long.valueOf(1), stored.get(0).getqId());
        assertEquals("B", stored.get(0).getAnswer());
        assertTrue(app.shown() instanceof DashboardFrag);

        app.click(R.id.btnQA);
        // Reopening after a stored answer leaves submit disabled.
        assertFalse(app.view(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void refusedVoteToastsTheServiceMessageAndStoresNothing() {
        app.click(R.id.btnQA);
        // imgD is hidden for this question, but performClick still runs its listener, so an answer
        // the question lacks is sent.
        app.view(R.id.imgD).performClick();
        app.view(R.id.btnSubmit).performClick();
        app.idle();

        assertEquals("Answer D is not an option of question 1.", ShadowToast.getTextOfLatestToast());
        assertTrue(storedAnswers().isEmpty());
        assertTrue(app.shown() instanceof VotingFrag);
        // The progress animation is hidden again once the refusal arrives.
        assertEquals(View.INVISIBLE, app.view(R.id.gifBars).getVisibility());
    }

    @Test
    public void submitChecksOptionThenNetworkThenQuestion() {
        app.setNetwork(false);
        app.click(R.id.btnQA);
        assertEquals(app.activity.getString(R.string.network_unavailable_error_msg), ShadowToast.getTextOfLatestToast());

        app.view(R.id.btnSubmit).performClick();
        assertEquals(app.activity.getString(R.string.opt_req_err_msg), ShadowToast.getTextOfLatestToast());

        app.view(R.id.imgA).performClick();
        app.view(R.id.btnSubmit).performClick();
        assertEquals(app.activity.getString(R.string.network_unavailable_error_msg), ShadowToast.getTextOfLatestToast());

        app.setNetwork(true);
        app.view(R.id.btnSubmit).performClick();
        app.idle();
        // Online again, but the offline open loaded no question, so submit gives the
        // voting-unavailable toast and nothing is stored.
        assertEquals(app.activity.getString(R.string.voting_unavailable_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(storedAnswers().isEmpty());
    }
}
