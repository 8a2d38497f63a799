/*
 * Covers the questions screen's two ways of loading: the first open downloads the list from the
 * stub, stores it and sets the voting flag, while later opens with the flag set read the table. It
 * also checks the search filter, that a tap on an unanswered row opens VotingFrag with that
 * question's arguments and a result target, and that an answered row stays selected and does not
 * open.
 */
package in.braromex.arthro2018.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import in.braromex.arthro2018.ArthroApp;
import in.braromex.arthro2018.DatabaseHelper;
import in.braromex.arthro2018.R;
import in.braromex.arthro2018.adapter.QuestionsRecyclerAdapter;
import in.braromex.arthro2018.orm.QuestionDAO;
import in.braromex.arthro2018.pojo.Question;
import in.braromex.arthro2018.ui.fragment.QuestionsFrag;
import in.braromex.arthro2018.ui.fragment.VotingFrag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionsFragTest {

    @Rule
    public AppRule app = new AppRule();

    private void open() {
        // Called directly rather than by a click; idle then delivers the download's reply on the
        // main looper.
        app.dashboard().gotoQuestionsFragment();
        app.idle();
    }

    private RecyclerView list() {
        return (RecyclerView) app.view(R.id.recyclerView);
    }

    @Test
    public void firstOpenDownloadsAndCachesTheQuestionsAndATapOpensVoting() throws Exception {
        open();

        assertEquals(app.activity.getString(R.string.title_voting), app.activity.getTitle().toString());
        QuestionsRecyclerAdapter.ViewHolder row = (QuestionsRecyclerAdapter.ViewHolder) list().findViewHolderForAdapterPosition(1);
        // The stub replies with three questions, and the row at position 1 is the rotator cuff
        // one.
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("Rotator cuff repair", row.lblTopic.getText().toString());
        assertEquals("Do you repair a massive cuff tear in a single row?", row.lblQuestion.getText().toString());
        assertFalse(row.rlQuestionCont.isSelected());
        QuestionDAO dao = new QuestionDAO(app.activity, new DatabaseHelper(app.activity).getWritableDatabase());
        // A second DAO on the same file sees the three stored rows, and the flag is set so that
        // the next open skips the download.
        assertEquals(3, dao.findAll().size());
        assertTrue(((ArthroApp) app.activity.getApplication()).isInitVoting());

        Toolbar toolbar = app.activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("ankle", false);
        app.idle();
        // Each query leaves one row; massive cuff matches words inside the question text, not the
        // topic.
        assertEquals(1, list().getAdapter().getItemCount());
        search.setQuery("massive cuff", false);
        app.idle();
        assertEquals(1, list().getAdapter().getItemCount());
        QuestionsFrag questionsFrag = (QuestionsFrag) app.shown();

        // Position 0 of the filtered list is the massive cuff question, so the tap opens that item
        // and not the first of the full list; q_id 2 and ans_count 2 come from it.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        app.idle();
        VotingFrag voting = (VotingFrag) app.shown();
        Bundle args = voting.getArguments();
        assertEquals(2L, args.getLong("q_id"));
        assertEquals("Do you repair a massive cuff tear in a single row?", args.getString("question"));
        assertEquals(2L, args.getLong("ans_count"));
        // VotingFrag gets the questions screen as its target fragment with request code 100, the
        // standard route for handing a result back.
        assertSame(questionsFrag, voting.getTargetFragment());
        assertEquals(100, voting.getTargetRequestCode());
    }

    @Test
    public void laterOpensReadTheTableAndAnAnsweredRowIsSelectedAndNotOpened() throws Exception {
        QuestionDAO dao = new QuestionDAO(app.activity, new DatabaseHelper(app.activity).getWritableDatabase());
        Question answered = new Question();
        answered.setqId(7L);
        answered.setTopic("Stored topic");
        answered.setQuestion("Stored question?");
        answered.setAnswer("A");
        dao.create(answered);
        ((ArthroApp) app.activity.getApplication()).setInitVoting(true);
        // The flag is set before opening, so the screen must show only the one stored row although
        // the stub would offer three.
        open();

        assertEquals(1, list().getAdapter().getItemCount());
        QuestionsRecyclerAdapter.ViewHolder row = (QuestionsRecyclerAdapter.ViewHolder) list().findViewHolderForAdapterPosition(0);
        assertEquals("Stored question?", row.lblQuestion.getText().toString());
        assertTrue(row.rlQuestionCont.isSelected());
        row.itemView.performClick();
        app.idle();
        // The answered row is drawn selected, and tapping it leaves the questions screen shown.
        assertTrue(app.shown() instanceof QuestionsFrag);
    }
}
