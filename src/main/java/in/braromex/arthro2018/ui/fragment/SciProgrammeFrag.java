/*
 * Shows a conference programme list in a RecyclerView, backed by a local SQLite table read through
 * SciProgrammeDAO and refreshed from a web service. onCreate opens the database that onDestroy
 * closes, and every DAO call in between uses that one connection. onActivityCreated either starts
 * the download, whose result comes back in onCallComplete and replaces the stored rows, or shows
 * the stored rows directly. Menu choices and search text then narrow the list. Each filter method
 * queries the DAO, then either swaps the list inside the existing adapter or creates one, and
 * switches between the list and the empty label.
 */
package in.braromex.arthro2018.ui.fragment;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.braromex.arthro2018.DatabaseHelper;
import in.braromex.arthro2018.Global;
import in.braromex.arthro2018.R;
import in.braromex.arthro2018.adapter.ProgrammeDayAdapter;
import in.braromex.arthro2018.adapter.SciProgRecyclerAdapter;
import in.braromex.arthro2018.exception.DAOException;
import in.braromex.arthro2018.orm.SciProgrammeDAO;
import in.braromex.arthro2018.pojo.Base;
import in.braromex.arthro2018.pojo.SciProgramme;
import in.braromex.arthro2018.util.NetworkConnection;
import in.braromex.arthro2018.ws.AsyncWebServiceAdapter;
import in.braromex.arthro2018.ws.WebService;
import in.braromex.arthro2018.ws.WsCallCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the Scientific Programme
 */
public class SciProgrammeFrag extends BaseFrag implements WsCallCompleteListener, SearchView.OnQueryTextListener {


    private SciProgrammeDAO sciProgrammeDAO;
    private SQLiteDatabase db;
    private RecyclerView recyclerView;
    private TextView lblEmptyView;
    /**
     * Null until a non-empty list is first shown. The filter methods reuse it once it is set, and
     * onQueryTextChange ignores typing while it is still null.
     */
    private SciProgRecyclerAdapter sciProgAdapter;

    /**
     * Request code handed to the async adapter. onCallComplete matches it to recognise the
     * programme download.
     */
    private static final int GET_SCI_PROGRAM_RESP = 111;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle(R.string.title_sci_programme);
        // The same writable connection is passed to the DAO and stays open until onDestroy closes
        // it.
        db = new DatabaseHelper(getActivity()).getWritableDatabase();
        sciProgrammeDAO = new SciProgrammeDAO(getActivity(), db);
    }//onCreate end

    @Override
    public void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_sci_programme, container, false);
        // initViews must run here, before onActivityCreated, because that callback and all filter
        // methods use recyclerView and lblEmptyView.
        initViews(view, savedInstanceState);
        return view;
    }

    /**
     * Online, the programme is downloaded only while the app-level flag is unset. The flag is set
     * only after a non-empty list is stored, so an empty or failed response leads to another
     * download the next time this screen opens. Otherwise the stored rows are shown. Offline with
     * no stored rows, the network toast is shown as well as the empty label.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (NetworkConnection.isNetworkAvailable(getActivity())) {
            if (!getApp().isInitSciProg()) {
                callInitWebService();
            } else {
                // Displaying Local Data
                List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAll();
                if (sciProgrammeList.isEmpty()) { //No records
                    lblEmptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList);
                    recyclerView.setAdapter(sciProgAdapter);
                    lblEmptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // No Network
            // Displaying Local Data
            List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAll();
            if (sciProgrammeList.isEmpty()) { //No records
                longToast(getString(R.string.network_unavailable_error_msg));
                lblEmptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList);
                recyclerView.setAdapter(sciProgAdapter);
                lblEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

    }


    public void initViews(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        lblEmptyView = view.findViewById(R.id.lblEmptyView);

        // A RecyclerView lays out no items without a layout manager. This one stacks the rows
        // vertically. setHasFixedSize(true) tells it that content changes do not alter its own
        // size.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only the programme menu built
        // below is shown.
        menu.clear();
        inflater.inflate(R.menu.sci_prog_opt_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Makes each keystroke in the search box reach onQueryTextChange, which filters the list
        // live.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.menu_opt_search_hint));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // While hidden, the fragment returns false so the selection is left unconsumed for other
        // handlers.
        if (!isVisible())
            return false;

        switch (item.getItemId()) {
            case R.id.menuOptAll:
                showAllSciProgrammes();
                break;
            case R.id.menuOptSpeaker:
                showSpeakers();
                break;
            case R.id.menuOptTopic:
                showTopics();
                break;
            case R.id.menuOptSession:
                showSessions();
                break;
            case R.id.menuOptDate:
                showDates();
                break;
            default:
                break;
        }//Switch End
        // Returns true even for unknown ids that fall through to the default case.
        return true;
    }

    /**
     * A DAOException is only printed, and the dialog is then built from an empty list. Picking a
     * name filters the list on the Speakers field.
     */
    public void showSpeakers() {
        List<String> speakers = new ArrayList<>();
        try {
            speakers = sciProgrammeDAO.getSciProgSpeakers();
        } catch (DAOException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select One");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.list_item, R.id.itemText, speakers);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String speaker = arrayAdapter.getItem(which);
                showSciProgrammeBySpeaker(speaker);
            }
        });
        builder.show();
    }

    /**
     * Works the same way as showSpeakers, but lists topics. A DAOException leaves the dialog
     * empty, and picking an entry filters the list on the Topic field.
     */
    public void showTopics() {
        List<String> topics = new ArrayList<>();
        try {
            topics = sciProgrammeDAO.getSciProgTopics();
        } catch (DAOException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select One");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.list_item, R.id.itemText, topics);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String topic = arrayAdapter.getItem(which);
                showSciProgrammeByTopic(topic);
            }
        });
        builder.show();
    }

    /**
     * Works the same way as showSpeakers, but lists session names. Picking an entry filters the
     * list on the SessionName field.
     */
    public void showSessions() {
        List<String> sessions = new ArrayList<>();
        try {
            sessions = sciProgrammeDAO.getSciProgSessions();
        } catch (DAOException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select One");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.list_item, R.id.itemText, sessions);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String session = arrayAdapter.getItem(which);
                showSciProgrammeBySession(session);
            }
        });
        builder.show();
    }

    /**
     * Builds one representative row per programme id. For each id from getSciProgIds, the first
     * row with that ScientificProgramID is kept for ProgrammeDayAdapter to render. Ids with no
     * rows are skipped. For example, ids 1 and 2 with five and three rows give a two-entry dialog.
     * This costs one query per id. If a DAOException happens partway, the dialog shows the rows
     * collected before it.
     */
    public void showDates() {
        List<SciProgramme> sciProgrammes = new ArrayList<>();
        try {
            List<Integer> sciProgIdList = sciProgrammeDAO.getSciProgIds();
            for (Integer sciProgId : sciProgIdList) {
                List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAllByField("ScientificProgramID", String.valueOf(sciProgId), null);
                if (sciProgrammeList != null && !sciProgrammeList.isEmpty()) {
                    sciProgrammes.add(sciProgrammeList.get(0));
                }
            }

        } catch (DAOException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select One");
        final ProgrammeDayAdapter progDayAdapter = new ProgrammeDayAdapter(
                getActivity(), R.layout.list_item, R.id.itemText, sciProgrammes);

        builder.setAdapter(progDayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SciProgramme sciProgramme = progDayAdapter.getItem(which);
                // The chosen entry is only a sample row, so filtering by its id brings back every
                // row of that programme.
                showSciProgrammeBySciProgId(sciProgramme.getSciProgId());
            }
        });
        builder.show();
    }

    /**
     * Reloads every stored row. All filter methods below share this shape. An empty result hides
     * the list and shows the label, and leaves the adapter's previous data as it was. A non-empty
     * result reuses the adapter if one exists, otherwise it creates and attaches one.
     */
    public void showAllSciProgrammes() {
        List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAll();

        if (sciProgrammeList.isEmpty()) { //No records
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                // Keeping the same adapter instance means onQueryTextChange and later filters
                // update what is on screen. notifyDataSetChanged rebinds every row, because the
                // whole list was replaced.
                sciProgAdapter.setSciProgrammeList(sciProgrammeList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The id is turned into text with String.valueOf because findAllByField takes the value as a
     * string.
     */
    public void showSciProgrammeBySciProgId(Long sciProgId) {
        List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAllByField("ScientificProgramID", String.valueOf(sciProgId), null);

        if (sciProgrammeList.isEmpty()) { //No records
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgrammeList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only rows whose SessionName field matches the session chosen in showSessions.
     */
    public void showSciProgrammeBySession(String session) {
        List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAllByField("SessionName", session, null);

        if (sciProgrammeList.isEmpty()) { //No records
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgrammeList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only rows whose Topic field matches the topic chosen in showTopics.
     */
    public void showSciProgrammeByTopic(String topic) {
        List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAllByField("Topic", topic, null);

        if (sciProgrammeList.isEmpty()) { //No records
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgrammeList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows only rows whose Speakers field matches the name chosen in showSpeakers.
     */
    public void showSciProgrammeBySpeaker(String speaker) {
        List<SciProgramme> sciProgrammeList = sciProgrammeDAO.findAllByField("Speakers", speaker, null);

        if (sciProgrammeList.isEmpty()) { //No records
            lblEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (sciProgAdapter == null) {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList);
                recyclerView.setAdapter(sciProgAdapter);
            } else {
                sciProgAdapter.setSciProgrammeList(sciProgrammeList);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            lblEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends a GET with an empty parameter map to the programme endpoint. The reply arrives
     * asynchronously in onCallComplete, tagged with GET_SCI_PROGRAM_RESP. The progress dialog
     * shown here is closed there.
     */
    public void callInitWebService() {
        HashMap<String, Object> valuesMap = new HashMap<String, Object>();
        WebService<Base> webService = new WebService<Base>(valuesMap, Global.Params.GET_SCI_PROGRAMME, Base.class, WebService.GET);
        webService.setDebug(true);
        AsyncWebServiceAdapter<Base> asyncAdapter = new AsyncWebServiceAdapter<Base>();
        asyncAdapter.getResponseObject(webService, this, GET_SCI_PROGRAM_RESP);
        showProgDialog(getActivity());
    }

    @Override
    public void onCallComplete(Object response, int requestCode) {
        // A reply can arrive after the fragment has been detached. In that case there is no
        // activity or view to update, so the reply is dropped.
        if (!isAdded())
            return;

        if (requestCode == GET_SCI_PROGRAM_RESP) {
            closeProgDialog();
            Base base = (Base) response;
            // A missing response, a missing error code or a non-success code returns with the
            // dialog closed and the views unchanged. The init flag stays unset, so the next visit
            // online downloads again.
            if (base == null || base.getErrorCode() == null || base.getErrorCode() != Global.Constants.SUCCESS)
                return;
            List<SciProgramme> sciProgrammeList = base.getSciProgrammeList();

            // A null list skips the database step, so the rows already stored remain.
            if (sciProgrammeList != null) {
                try {
                    // Stored rows are replaced as a whole. If create fails after deleteAll, the
                    // screen below still shows the downloaded list, but the flag stays unset.
                    sciProgrammeDAO.deleteAll();
                    sciProgrammeDAO.create(sciProgrammeList);
                    if (!sciProgrammeList.isEmpty())
                        getApp().setInitSciProg(true);
                } catch (DAOException e) {
                    e.printStackTrace();
                }
            }

            // The screen is filled from the downloaded list itself, not read back from the
            // database. It is also given a fresh adapter, which replaces any earlier one.
            if (sciProgrammeList == null || sciProgrammeList.isEmpty()) { //No records
                lblEmptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                sciProgAdapter = new SciProgRecyclerAdapter(getActivity(), sciProgrammeList);
                recyclerView.setAdapter(sciProgAdapter);
                lblEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returning false leaves submission to SearchView's default handling. Filtering already
     * happens on every change.
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing does nothing until some list has been shown and the adapter exists. In that case
        // false is returned, meaning the change was not handled.
        if (sciProgAdapter != null) {
            try {
                // The DAO's suggestion query runs on the full typed text at each change, and its
                // result replaces the adapter's list.
                List<SciProgramme> sciProgrammes = sciProgrammeDAO.getSuggestionsByTopicOrSessionNameOrSpeakerOrChairPersonOrTime(newText);
                sciProgAdapter.setSciProgrammeList(sciProgrammes);
                sciProgAdapter.notifyDataSetChanged();
                recyclerView.invalidate();
            } catch (DAOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
