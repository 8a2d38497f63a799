/*
 * Pins the shared DAO rules through the two real DAOs on the helper's database: ids set on insert,
 * updates touching one row, exact-match lookups with ordering, delete-then-insert replacement and
 * the programme DAO's distinct-value lists. Robolectric gives each test a new application and
 * files, so every test starts with empty tables.
 */
package in.braromex.arthro2018.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import in.braromex.arthro2018.DatabaseHelper;
import in.braromex.arthro2018.pojo.Question;
import in.braromex.arthro2018.pojo.SciProgramme;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DAORulesTest {

    private SciProgrammeDAO programme;
    private QuestionDAO questions;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        programme = new SciProgrammeDAO(context, db);
        questions = new QuestionDAO(context, db);
    }

    private static SciProgramme row(Long sciProgId, String session, String topic, String speakers) {
        SciProgramme row = new SciProgramme();
        row.setSciProgId(sciProgId);
        row.setSessionName(session);
        row.setTopic(topic);
        row.setSpeakers(speakers);
        return row;
    }

    /**
     * Sorts in place and returns the same list; the distinct-value queries promise no order, so
     * results are sorted before comparing.
     */
    private static <T extends Comparable<T>> List<T> sorted(List<T> list) {
        Collections.sort(list);
        return list;
    }

    @Test
    public void createSetsIdsAndUpdateChangesThatRowOnly() throws Exception {
        Question first = new Question();
        first.setqId(5L);
        Question second = new Question();
        second.setqId(6L);
        // The list insert runs in one transaction and writes each new row id back into its object,
        // so both ids are set and differ.
        questions.create(Arrays.asList(first, second));
        assertTrue(first.getId() != null && !first.getId().equals(second.getId()));

        second.setAnswer("C");
        // update returns the number of rows changed; 1 shows the id match hit the second row only.
        assertEquals(1, questions.update(second));
        assertEquals("C", questions.findByPrimaryKey(second.getId()).getAnswer());
        assertNull(questions.findByPrimaryKey(first.getId()).getAnswer());
        assertEquals(Long.valueOf(6), questions.findByPrimaryKey(second.getId()).getqId());
    }

    @Test
    public void existsAndFindAllByFieldMatchTheValueOnly() throws Exception {
        Question question = new Question();
        question.setqId(12L);
        questions.create(question);

        assertTrue(questions.exists("Qid", 12L));
        assertFalse(questions.exists("Qid", 1L));
        programme.create(Arrays.asList(row(1L, "Knee", "ACL", "A"), row(2L, "Hip", "FAI", "B"), row(1L, "Knee", "PCL", "A")));
        // The value goes in as the text 1 and still matches the two rows whose id is 1, leaving
        // the Hip row out.
        assertEquals(2, programme.findAllByField("ScientificProgramID", "1", null).size());
        // Speaker A has the topics ACL and PCL; with Topic desc, PCL comes first.
        assertEquals("PCL", programme.findAllByField("Speakers", "A", "Topic desc").get(0).getTopic());
        assertTrue(programme.findAllByField("Speakers", "Nobody", null).isEmpty());
    }

    @Test
    public void deleteAllThenCreateReplacesTheRows() throws Exception {
        programme.create(Arrays.asList(row(1L, "Old", "Old", "Old")));
        programme.deleteAll();
        programme.create(Arrays.asList(row(2L, "New", "New", "New"), row(3L, "Newer", "Newer", "Newer")));

        List<SciProgramme> rows = programme.findAll();
        assertEquals(2, rows.size());
        // With no orderBy the rows come back here in insert order, and nothing of the deleted row
        // remains.
        assertEquals("New", rows.get(0).getTopic());
    }

    @Test
    public void distinctValueQueriesLeaveOutNullAndEmptyValues() throws Exception {
        // Five rows: repeats of Knee, ACL and Dr. A, one row of empty strings and one row of
        // nulls.
        programme.create(Arrays.asList(row(1L, "Knee", "ACL", "Dr. A"), row(1L, "Knee", "PCL", "Dr. A"),
                row(2L, "", "", ""), row(2L, null, null, null), row(2L, "Hip", "FAI", "Dr. B")));

        // Neither the empty string nor null appears, and each value appears only once.
        assertEquals(Arrays.asList("Hip", "Knee"), sorted(programme.getSciProgSessions()));
        assertEquals(Arrays.asList("ACL", "FAI", "PCL"), sorted(programme.getSciProgTopics()));
        assertEquals(Arrays.asList("Dr. A", "Dr. B"), sorted(programme.getSciProgSpeakers()));
        // Ids come back as Integers, 1 and 2 once each although id 2 has three rows.
        assertEquals(Arrays.asList(1, 2), sorted(programme.getSciProgIds()));
    }
}
