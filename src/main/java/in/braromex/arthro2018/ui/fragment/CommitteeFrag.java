/*
 * Shows a fixed set of committee groups and their member names in an expandable list, with every
 * name hard-coded in onCreate. onCreate builds the ordered group titles and a map from each title
 * to its member list, then creates the CommitteeAdapter from both. onCreateView inflates the
 * layout and initViews attaches that adapter, so the adapter must already exist, which the
 * lifecycle order onCreate before onCreateView guarantees. The click callbacks are empty, so
 * tapping an entry does nothing here.
 */
package in.braromex.arthro2018.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import in.braromex.arthro2018.R;
import in.braromex.arthro2018.adapter.CommitteeAdapter;
import in.braromex.arthro2018.listener.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitteeFrag extends BaseFrag implements RecyclerViewClickListener {

	private ExpandableListView eListComm;

	private CommitteeAdapter committeeAdapter;

	/**
	 * Group titles in the order they are added; the same strings are used as keys in listMap
	 * below, so a title changed in one place must be changed in the other.
	 */
	private List<String> groupList;

	/**
	 * A HashMap keeps no order, so only groupList carries the sequence of titles.
	 */
	private Map<String, List<String>> listMap;

	private List<String> jointSecretaries;

	private List<String> advisors;

	private List<String> internationalSpeakers;

	private List<String> nationalFaculty;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs once per fragment instance, when the fragment is already attached, so getActivity
		// is not null here.
		getActivity().setTitle(R.string.title_team);
		groupList = new ArrayList<>();
		listMap = new HashMap<>();
		groupList.add("Joint Organising Secretaries");
		groupList.add("Advisors");
		groupList.add("Invited International Speakers");
		groupList.add("National Faculty");

		jointSecretaries = new ArrayList<>();
		advisors = new ArrayList<>();
		internationalSpeakers = new ArrayList<>();
		nationalFaculty = new ArrayList<>();

		// The map holds references to the lists, not copies, so the names added to those lists
		// below are still seen through listMap.
		listMap.put("Joint Organising Secretaries", jointSecretaries);
		listMap.put("Advisors", advisors);
		listMap.put("Invited International Speakers", internationalSpeakers);
		listMap.put("National Faculty", nationalFaculty);

		// Four groups of 6, 17, 2 and 14 names, in the order of groupList.
		jointSecretaries.add("Dr. Joint Secretary 1");
		jointSecretaries.add("Dr. Joint Secretary 2");
		jointSecretaries.add("Dr. Joint Secretary 3");
		jointSecretaries.add("Dr. Joint Secretary 4");
		jointSecretaries.add("Dr. Joint Secretary 5");
		jointSecretaries.add("Dr. Joint Secretary 6");

		advisors.add("Dr. Advisor 1");
		advisors.add("Dr. Advisor 2");
		advisors.add("Dr. Advisor 3");
		advisors.add("Dr. Advisor 4");
		advisors.add("Dr. Advisor 5");
		advisors.add("Dr. Advisor 6");
		advisors.add("Dr. Advisor 7");
		advisors.add("Dr. Advisor 8");
		advisors.add("Dr. Advisor 9");
		advisors.add("Dr. Advisor 10");
		advisors.add("Dr. Advisor 11");
		advisors.add("Dr. Advisor 12");
		advisors.add("Dr. Advisor 13");
		advisors.add("Dr. Advisor 14");
		advisors.add("Dr. Advisor 15");
		advisors.add("Dr. Advisor 16");
		advisors.add("Dr. Advisor 17");

		internationalSpeakers.add("Dr. International Speaker 1");
		internationalSpeakers.add("Dr. International Speaker 2");

		nationalFaculty.add("Dr. National Faculty 1");
		nationalFaculty.add("Dr. National Faculty 2");
		nationalFaculty.add("Dr. National Faculty 3");
		nationalFaculty.add("Dr. National Faculty 4");
		nationalFaculty.add("Dr. National Faculty 5");
		nationalFaculty.add("Dr. National Faculty 6");
		nationalFaculty.add("Dr. National Faculty 7");
		nationalFaculty.add("Dr. National Faculty 8");
		nationalFaculty.add("Dr. National Faculty 9");
		nationalFaculty.add("Dr. National Faculty 10");
		nationalFaculty.add("Dr. National Faculty 11");
		nationalFaculty.add("Dr. National Faculty 12");
		nationalFaculty.add("Dr. National Faculty 13");
		nationalFaculty.add("Dr. National Faculty 14");

		// Built once per fragment instance with this fragment as the click listener, whose
		// callbacks below do nothing.
		committeeAdapter = new CommitteeAdapter(getActivity(), groupList, listMap, this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_committee, container, false);

		initViews(v, savedInstanceState);
		return v;
	}

	@Override
	public void onListItemClicked(Object o) {
	}

	@Override
	public void onListItemLongClicked(Object o) {
	}

	/**
	 * Called from onCreateView; it depends on committeeAdapter having been created in onCreate.
	 */
	public void initViews(View v, Bundle bundle) {
		eListComm = v.findViewById(R.id.eListComm);
		eListComm.setAdapter(committeeAdapter);

	}
}
