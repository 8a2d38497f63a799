/*
 * Lists voting questions, fetched once from a web service and then read from a local database
 * through QuestionDAO. onCreate opens a writable database that the fragment keeps until onDestroy
 * closes it. Once the activity exists, and only when a network is available, the app-wide init
 * flag decides the source: when unset, the service is called and onCallComplete replaces the
 * stored questions, shows them and sets the flag. When set, the stored questions are read with
 * findAll. Tapping a question opens VotingFrag with this fragment as its target, and the answer it
 * returns through onActivityResult is written to the matching question in memory and in the
 * database. Typing in the search box swaps the adapter's list for DAO suggestions.
 */
package in.braromex.arthro2018.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.braromex.arthro2018.DatabaseHelper;
import in.braromex.arthro2018.Global;
import in.braromex.arthro2018.R;
import in.braromex.arthro2018.adapter.QuestionsRecyclerAdapter;
import in.braromex.arthro2018.exception.DAOException;
import in.braromex.arthro2018.listener.RecyclerViewClickListener;
import in.braromex.arthro2018.orm.QuestionDAO;
import in.braromex.arthro2018.pojo.Base;
import in.braromex.arthro2018.pojo.Question;
import in.braromex.arthro2018.util.NetworkConnection;
import in.braromex.arthro2018.ws.AsyncWebServiceAdapter;
import in.braromex.arthro2018.ws.WebService;
import in.braromex.arthro2018.ws.WsCallCompleteListener;

import java.util.HashMap;
import java.util.List;

public class QuestionsFrag extends BaseFrag implements WsCallCompleteListener, RecyclerViewClickListener, SearchView.OnQueryTextListener {

	private RecyclerView recyclerView;

	private TextView lblEmptyView;

	private QuestionsRecyclerAdapter questionsAdapter;

	/**
	 * Passed with the request and checked in onCallComplete to recognise this reply.
	 */
	private static final int GET_QUESTIONS_RESP = 111;

	/**
	 * The same tag string DashboardFrag uses for VotingFrag, so both find the same instance in the
	 * fragment manager.
	 */
	private String VOTING_FRAG = "VotingFrag";

	private SQLiteDatabase db;

	private QuestionDAO questionDAO;

	/**
	 * Shared by the load paths, onActivityResult and the adapter; null until a load returns a
	 * list.
	 */
	List<Question> questions;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call onCreateOptionsMenu is never called and the search box never appears.
		setHasOptionsMenu(true);
		getActivity().setTitle(R.string.title_voting);
		// Opened once here and closed in onDestroy; questionDAO uses this handle, so it must not
		// be called after onDestroy.
		db = new DatabaseHelper(getActivity()).getWritableDatabase();
		questionDAO = new QuestionDAO(getActivity(), db);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_questions, container, false);

		initViews(v, savedInstanceState);
		return v;
	}

	public void initViews(View v, Bundle bundle) {
		recyclerView = v.findViewById(R.id.recyclerView);
		lblEmptyView = v.findViewById(R.id.lblEmptyView);

		// A vertical LinearLayoutManager; the divider uses its orientation so lines are drawn
		// between rows. setHasFixedSize tells RecyclerView that changes to the items do not change
		// its own size.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
		recyclerView.addItemDecoration(dividerItemDecoration);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without a network only the toast is shown; the questions already stored are not loaded
		// either.
		if (NetworkConnection.isNetworkAvailable(getActivity())) {
			// The flag is set only after a successful, non-empty fetch in onCallComplete, so until
			// then every visit calls the service again.
			if (!getApp().isInitVoting()) {
				callInitWebService();
			} else {
				questions = questionDAO.findAll();
				// A null or empty result shows the empty label instead of the list.
				if (questions != null && !questions.isEmpty()) {
					questionsAdapter = new QuestionsRecyclerAdapter(getActivity(), questions);
					questionsAdapter.setListener(this);
					recyclerView.setAdapter(questionsAdapter);
					lblEmptyView.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
				} else {
					lblEmptyView.setVisibility(View.VISIBLE);
					recyclerView.setVisibility(View.GONE);
				}
			}
		} else {
			longToast(getString(R.string.network_unavailable_error_msg));
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears items other screens added before inflating this menu, so only this fragment's
		// options show.
		menu.clear();
		inflater.inflate(R.menu.questions_opt_menu, menu);
		MenuItem menuItem = menu.findItem(R.id.action_search);
		menuItem.setVisible(true);
		SearchView searchView = (SearchView) menuItem.getActionView();
		searchView.setOnQueryTextListener(this);
		searchView.setQueryHint(getString(R.string.menu_opt_search_hint));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends a GET with no parameters and asks for the reply parsed as Base. The progress dialog
	 * opened here is closed in onCallComplete.
	 */
	public void callInitWebService() {
		HashMap<String, String> params = new HashMap<>();
		WebService<Base> webService = new WebService<>(params, Global.Params.GET_QUESTIONS, Base.class, WebService.GET);
		webService.setDebug(true);

		AsyncWebServiceAdapter<Base> asyncWebServiceAdapter = new AsyncWebServiceAdapter<>();
		asyncWebServiceAdapter.getResponseObject(webService, this, GET_QUESTIONS_RESP);
		showProgDialog(getActivity());
	}

	@Override
	public void onCallComplete(Object o, int requestCode) {
		// The reply can arrive after the fragment has left its activity; the isAdded check skips
		// all view and database work then.
		if (isAdded()) {
			if (requestCode == GET_QUESTIONS_RESP) {
				closeProgDialog();
				Base webServiceResponse = (Base) o;
				// On a null reply or any code other than SUCCESS, nothing more happens: the views
				// stay as they are and the init flag stays unset.
				if (webServiceResponse != null && webServiceResponse.getErrorCode() != null
						&& webServiceResponse.getErrorCode() == Global.Constants.SUCCESS) {
					questions = webServiceResponse.getQuestionList();
					if (questions != null) {
						try {
							// deleteAll runs before create, so the stored set becomes exactly the
							// received list; an empty list clears the table. If either call
							// throws, the trace is printed and the list is still shown from
							// memory.
							questionDAO.deleteAll();
							questionDAO.create(questions);
						} catch (DAOException e) {
							e.printStackTrace();
						}
					}
					if (questions != null && !questions.isEmpty()) {

						questionsAdapter = new QuestionsRecyclerAdapter(getActivity(), questions);
						questionsAdapter.setListener(this);
						recyclerView.setAdapter(questionsAdapter);
						lblEmptyView.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
						// The flag is set only here, so an empty reply leads to another fetch on
						// the next visit.
						getApp().setInitVoting(true);
					} else {
						lblEmptyView.setVisibility(View.VISIBLE);
						recyclerView.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// FRAG_RESP_CODE is the request code given to setTargetFragment in
				// gotoVotingFragment. The extras read here are q_id and answer.
				case VotingFrag.FRAG_RESP_CODE:
					// -1 marks a missing q_id, and the reply is then ignored.
					Long qId = data.getLongExtra("q_id", -1);
					if (qId != -1) {
						String answer = data.getStringExtra("answer");
						// Every question with a matching id takes the answer, both in memory and
						// through questionDAO.update, before the adapter is told to redraw.
						for (Question question : questions) {
							if (question.getqId().longValue() == qId.longValue()) {
								question.setAnswer(answer);
								try {
									questionDAO.update(question);
								} catch (DAOException e) {
									e.printStackTrace();
								}
							}
						}
						questionsAdapter.notifyDataSetChanged();
						recyclerView.invalidate();
					}
			}
		}
	}

	@Override
	public void onListItemClicked(Object o) {
		gotoVotingFragment((Question) o);
	}

	@Override
	public void onListItemLongClicked(Object o) {

	}

	/**
	 * Builds the arguments VotingFrag reads: the question's id, text and answer count. An instance
	 * found under the tag is reused and given these new arguments. The back stack entry is named
	 * after VotingFrag's class.
	 */
	public void gotoVotingFragment(Question question) {
		Bundle args = new Bundle();
		args.putLong("q_id", question.getqId());
		args.putString("question", question.getQuestion());
		args.putLong("ans_count", question.getAnswerCount());
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		VotingFrag votingFrag = (VotingFrag) fragmentManager.findFragmentByTag(VOTING_FRAG);
		if (votingFrag == null) {
			votingFrag = new VotingFrag();
		}
		votingFrag.setArguments(args);
		// onActivityResult above handles the reply under VotingFrag.FRAG_RESP_CODE.
		votingFrag.setTargetFragment(this, VotingFrag.FRAG_RESP_CODE);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, votingFrag, VOTING_FRAG);
		fragmentTransaction.addToBackStack(votingFrag.getClass().getName());
		fragmentTransaction.commit();
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets the SearchView run its default action on submit.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Searching only works once an adapter exists, that is, after a list has been shown. Each
		// change queries the DAO with the typed text and puts the result in the adapter. Even an
		// empty result keeps the list visible and the empty label hidden.
		if (questionsAdapter != null) {
			try {
				List<Question> newList = questionDAO.getSuggestionsByTopicOrQuestion(newText);
				questionsAdapter.setQuestionList(newList);
				questionsAdapter.notifyDataSetChanged();
				recyclerView.invalidate();
				lblEmptyView.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
			} catch (DAOException e) {
				e.printStackTrace();
			}
		}
		// Returning false leaves the SearchView's own handling of the change in place.
		return false;
	}
}
