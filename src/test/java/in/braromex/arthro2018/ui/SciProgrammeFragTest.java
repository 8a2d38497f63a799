/*
 * Tests the scientific programme screen under Robolectric: opening it, choosing between a download
 * and the stored table, toolbar search and the menu filters. Each test seeds the table through dao
 * before open(), because on opening the screen uses the application's init flag to decide whether
 * to download, and a download sets that flag. The six expected rows and their columns come from
 * the programme the service returns.
 */
package in.braromex.arthro2018.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import in.braromex.arthro2018.ArthroApp;
import in.braromex.arthro2018.DatabaseHelper;
import in.braromex.arthro2018.R;
import in.braromex.arthro2018.adapter.SciProgRecyclerAdapter;
import in.braromex.arthro2018.orm.SciProgrammeDAO;
import in.braromex.arthro2018.pojo.Base;
import in.braromex.arthro2018.pojo.SciProgramme;
import in.braromex.arthro2018.ui.fragment.SciProgrammeFrag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SciProgrammeFragTest {

    @Rule
    public AppRule app = new AppRule();

    private SciProgrammeDAO dao;

    @Before
    public void openTable() {
        SQLiteDatabase db = new DatabaseHelper(app.activity).getWritableDatabase();
        dao = new SciProgrammeDAO(app.activity, db);
    }

    private void open() {
        app.click(R.id.btnSciProgramme);
    }

    private List<String> listedTopics() {
        RecyclerView list = (RecyclerView) app.view(R.id.recyclerView);
        SciProgRecyclerAdapter adapter = (SciProgRecyclerAdapter) list.getAdapter();
        List<String> topics = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder of view type 0 is bound by hand for each position, so rows that are
            // not laid out on screen are read too.
            SciProgRecyclerAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            topics.add(holder.lblTopic.getText().toString());
        }
        return topics;
    }

    private boolean emptyLabelShown() {
        // Both must hold: a visible label with the list still shown does not count as the empty
        // state.
        return app.view(R.id.lblEmptyView).getVisibility() == View.VISIBLE
                && app.view(R.id.recyclerView).getVisibility() == View.GONE;
    }

    /**
     * Only the id and topic are set; the other columns keep whatever SciProgramme starts with.
     */
    private static SciProgramme row(long sciProgId, String topic) {
        SciProgramme row = new SciProgramme();
        row.setSciProgId(sciProgId);
        row.setTopic(topic);
        return row;
    }

    @Test
    public void firstOpenDownloadsStoresAndListsTheProgramme() throws Exception {
        // A stored row the download must not leave behind: six rows afterwards means it was not
        // kept beside the downloaded ones.
        dao.create(Arrays.asList(row(9, "Stale row")));
        open();

        assertEquals(app.activity.getString(R.string.title_sci_programme), app.activity.getTitle().toString());
        List<String> topics = listedTopics();
        assertEquals(6, topics.size());
        assertEquals("ACL reconstruction: graft choice", topics.get(0));
        assertEquals(6, dao.findAll().size());
        assertFalse(emptyLabelShown());
        // The download sets this flag, and later opens rely on it to read the table instead of
        // downloading again.
        assertTrue(((ArthroApp) app.activity.getApplication()).isInitSciProg());

        RecyclerView list = (RecyclerView) app.view(R.id.recyclerView);
        // Reads the holder actually laid out for the first row, to check how the screen formats
        // the columns other than the topic.
        SciProgRecyclerAdapter.ViewHolder row = (SciProgRecyclerAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Day 1 - Friday 12 Jan", row.lblProgDay.getText().toString());
        assertEquals("09:00 AM - 09:20 AM", row.lblTime.getText().toString());
        assertEquals("Knee Session", row.lblSession.getText().toString());
        assertEquals("09:05 AM", row.lblActualTime.getText().toString());
        assertEquals("Dr. Speaker A", row.lblSpeaker.getText().toString());
        assertEquals("Dr. Chair P", row.lblChairPerson.getText().toString());
    }

    @Test
    public void laterAndOfflineOpensReadTheTable() throws Exception {
        dao.create(Arrays.asList(row(1, "Stored topic")));
        ((ArthroApp) app.activity.getApplication()).setInitSciProg(true);
        open();
        assertEquals(Arrays.asList("Stored topic"), listedTopics());

        // Pops the programme screen off the back stack before opening it again, this time offline;
        // the table must still hold one row.
        app.activity.getSupportFragmentManager().popBackStackImmediate();
        app.setNetwork(false);
        open();
        assertEquals(Arrays.asList("Stored topic"), listedTopics());
        assertEquals(1, dao.findAll().size());
    }

    @Test
    public void offlineWithNoRowsShowsTheEmptyLabelAndToast() {
        app.setNetwork(false);
        open();

        // Offline with an empty table there is nothing to list, so the label shows and a toast
        // gives the network error.
        assertTrue(emptyLabelShown());
        assertEquals(app.activity.getString(R.string.network_unavailable_error_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nonZeroErrorCodeChangesNothing() {
        open();
        SciProgrammeFrag frag = (SciProgrammeFrag) app.shown();
        // A reply with a non-zero ErrorCode and an empty list, passed straight to the fragment
        // after the six rows are loaded; it must clear neither the table nor the list.
        Base refused = new Gson().fromJson("{\"ErrorCode\":1,\"ScientificProgramList\":[]}", Base.class);
        frag.onCallComplete(refused, 111);

        assertEquals(6, dao.findAll().size());
        assertEquals(6, listedTopics().size());
    }

    @Test
    public void toolbarSearchListsRowsMatchingAnyTextColumn() {
        open();
        SearchView search = (SearchView) toolbar().getMenu().findItem(R.id.action_search).getActionView();

        // setQuery without submitting is enough to filter, and each query starts again from all
        // six rows rather than from the last result.
        search.setQuery("cuff", false);
        assertEquals(Arrays.asList("Rotator cuff repair"), listedTopics());
        search.setQuery("Hip Session", false);
        assertEquals(Arrays.asList("Hip arthroscopy for impingement"), listedTopics());
        search.setQuery("Speaker A", false);
        assertEquals(Arrays.asList("ACL reconstruction: graft choice", "Hip arthroscopy for impingement"), listedTopics());
        search.setQuery("Chair Q", false);
        assertEquals(Arrays.asList("Rotator cuff repair", "Ankle instability"), listedTopics());
        // A query can match inside a time range; the one row found here has a blank topic, which
        // is listed as an empty string.
        search.setQuery("12:30 PM - ", false);
        assertEquals(Arrays.asList(""), listedTopics());
        // Matches one row only; the first row's 09:00 AM - 09:20 AM and 09:05 AM do not contain
        // it.
        search.setQuery("09:25", false);
        assertEquals(Arrays.asList("Meniscal repair techniques"), listedTopics());
        search.setQuery("no such text", false);
        assertEquals(0, listedTopics().size());
        // A search with no match empties the list but leaves it shown, unlike the speaker filter
        // at the end of the menu test.
        assertFalse(emptyLabelShown());
    }

    /**
     * Opens one menu filter's dialog and returns its labels in dialog order; a negative which only
     * reads them, any other value clicks the item at that index.
     */
    private List<String> pick(int menuItem, int which) {
        toolbar().getMenu().performIdentifierAction(menuItem, 0);
        app.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        ListAdapter adapter = list.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.itemText)).getText().toString());
        }
        if (which >= 0) {
            // performItemClick calls the list's item click listener with a freshly made view for
            // that position and the adapter's id.
            list.performItemClick(adapter.getView(which, null, list), which, adapter.getItemId(which));
            app.idle();
        }
        return labels;
    }

    @Test
    public void menuFiltersPickFromDistinctValuesAndListTheirRows() {
        open();

        List<String> speakers = pick(R.id.menuOptSpeaker, 0);
        // Sorted because the dialog's order is not checked; the first speaker listed has two rows.
        assertEquals(Arrays.asList("Dr. Speaker A", "Dr. Speaker B", "Dr. Speaker C", "Dr. Speaker D"), sorted(speakers));
        assertEquals(2, listedTopics().size());

        assertEquals(5, pick(R.id.menuOptTopic, -1).size());
        pick(R.id.menuOptTopic, 0);
        assertEquals(1, listedTopics().size());

        List<String> sessions = pick(R.id.menuOptSession, -1);
        assertEquals(Arrays.asList("Ankle Session", "Hip Session", "Knee Session", "Lunch", "Shoulder Session"), sorted(sessions));
        // Picked by index in dialog order, which is why the unsorted labels are kept.
        pick(R.id.menuOptSession, sessions.indexOf("Knee Session"));
        assertEquals(Arrays.asList("ACL reconstruction: graft choice", "Meniscal repair techniques"), listedTopics());

        List<String> days = pick(R.id.menuOptDate, -1);
        assertEquals(Arrays.asList("Day 1 - Friday 12 Jan", "Day 2 - Saturday 13 Jan"), sorted(days));
        pick(R.id.menuOptDate, days.indexOf("Day 2 - Saturday 13 Jan"));
        // Day 2 lists its three rows, including the blank-topic one, rather than the Knee rows of
        // that day, so each filter replaces the last instead of narrowing it.
        assertEquals(Arrays.asList("Hip arthroscopy for impingement", "Ankle instability", ""), listedTopics());

        toolbar().getMenu().performIdentifierAction(R.id.menuOptAll, 0);
        assertEquals(6, listedTopics().size());

        ((SciProgrammeFrag) app.shown()).showSciProgrammeBySpeaker("Dr. Nobody");
        assertTrue(emptyLabelShown());
    }

    private Toolbar toolbar() {
        return app.activity.findViewById(R.id.toolbar);
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
