/*
 * Serves as the home screen: three image buttons, each of which replaces the contents of
 * content_frame with another fragment. Each goto method asks the fragment manager for a fragment
 * under its tag, creates a new one when none is held, replaces the current content with it, and
 * adds the transaction to the back stack so Back returns to the dashboard. The title is set back
 * to the app name in onActivityCreated. The btnQA button opens VotingFrag, and the committee and
 * scientific programme buttons open their matching fragments.
 */
package in.braromex.arthro2018.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import in.braromex.arthro2018.R;

public class DashboardFrag extends BaseFrag implements View.OnClickListener {

	private ImageButton btnCommittee;

	private ImageButton btnSciProgramme;

	private ImageButton btnQA;

	/**
	 * Tags under which each fragment is added and later looked up; the same string must be used
	 * for the lookup and for replace. VOTING_FRAG is the same string that QuestionsFrag uses, so
	 * both screens reach one instance.
	 */
	private String COMMITTEE_FRAG = "CommitteeFrag";
	private String SCI_PROG_FRAG = "SciProgrammeFrag";
	private String QUESTIONS_FRAG = "QuestionsFrag";
	private String VOTING_FRAG = "VotingFrag";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_dashboard, container, false);

		initViews(v, savedInstanceState);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs each time the dashboard's view is created, including when it comes back from the
		// back stack, so it restores the title that other screens changed.
		getActivity().setTitle(R.string.app_name);
	}

	public void initViews(View v, Bundle b) {
		btnCommittee = v.findViewById(R.id.btnCommittee);
		btnCommittee.setOnClickListener(this);
		btnSciProgramme = v.findViewById(R.id.btnSciProgramme);
		btnSciProgramme.setOnClickListener(this);
		btnQA = v.findViewById(R.id.btnQA);
		btnQA.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Chooses the target by the clicked view's id; ids not listed are ignored, and btnQA leads
		// to gotoVotingFragment.
		switch (view.getId()) {
			case R.id.btnCommittee:
				gotoCommitteeFragment();
				break;
			case R.id.btnQA:
				gotoVotingFragment();
				break;
			case R.id.btnSciProgramme:
				gotoSciProgrammeFragment();
				break;
		}
	}

	/**
	 * A committee fragment is found by tag only while the manager still holds it, for example on
	 * the back stack; otherwise a new one is made. The transaction name is null, so the entry can
	 * only be popped in order, not by name. commit is asynchronous and runs on a later pass of the
	 * main thread.
	 */
	public void gotoCommitteeFragment() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		CommitteeFrag committeeFrag = (CommitteeFrag) fragmentManager.findFragmentByTag(COMMITTEE_FRAG);
		if (committeeFrag == null) {
			committeeFrag = new CommitteeFrag();
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, committeeFrag, COMMITTEE_FRAG);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	/**
	 * Same find-or-create, replace and back stack steps as gotoCommitteeFragment, for the
	 * scientific programme screen.
	 */
	public void gotoSciProgrammeFragment() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		SciProgrammeFrag sciProgrammeFrag = (SciProgrammeFrag) fragmentManager.findFragmentByTag(SCI_PROG_FRAG);
		if (sciProgrammeFrag == null) {
			sciProgrammeFrag = new SciProgrammeFrag();
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, sciProgrammeFrag, SCI_PROG_FRAG);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	/**
	 * Same steps for the questions screen under the QUESTIONS_FRAG tag.
	 */
	public void gotoQuestionsFragment() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		QuestionsFrag questionsFrag = (QuestionsFrag) fragmentManager.findFragmentByTag(QUESTIONS_FRAG);
		if (questionsFrag == null) {
			questionsFrag = new QuestionsFrag();
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, questionsFrag, QUESTIONS_FRAG);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	/**
	 * No arguments or target fragment are set on the VotingFrag here, unlike QuestionsFrag's
	 * gotoVotingFragment, which passes the question's id, text and answer count.
	 */
	public void gotoVotingFragment() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		VotingFrag votingFrag = (VotingFrag) fragmentManager.findFragmentByTag(VOTING_FRAG);
		if (votingFrag == null) {
			votingFrag = new VotingFrag();
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, votingFrag, VOTING_FRAG);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
}
