/*
 * Drives the committee screen from the dashboard button and checks its title, its four groups in
 * order and the advisors group's names.
 */
package in.braromex.arthro2018.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import in.braromex.arthro2018.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommitteeFragTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void committeeButtonShowsTheFourGroupsInOrderEachExpandingToItsNames() {
        app.click(R.id.btnCommittee);

        assertEquals(app.activity.getString(R.string.title_team), app.activity.getTitle().toString());
        ExpandableListView list = (ExpandableListView) app.view(R.id.eListComm);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        String[] groups = new String[adapter.getGroupCount()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = (String) adapter.getGroup(i);
        }
        assertEquals(Arrays.asList("Joint Organising Secretaries", "Advisors", "Invited International Speakers",
                "National Faculty"), Arrays.asList(groups));

        list.expandGroup(1);
        app.idle();
        assertEquals(17, adapter.getChildrenCount(1));
        // Index 16 is the last of the 17 advisors.
        assertEquals("Dr. Advisor 17", adapter.getChild(1, 16));
        // An expanded list counts groups and visible children: groups 0 and 1, the 17 children of
        // group 1, then groups 2 and 3, 21 rows in all.
        assertEquals(2 + 17 + 2, list.getCount());
    }
}
