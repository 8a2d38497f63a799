package in.braromex.arthro2018.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import in.braromex.arthro2018.R;
import in.braromex.arthro2018.ui.activity.MainActivity;
import in.braromex.arthro2018.ui.fragment.DashboardFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolbarTitledAppNameAndDashboardButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        String appName = activity.getString(R.string.app_name);
        assertEquals(appName, activity.getSupportActionBar().getTitle().toString());
        assertEquals(appName, toolbar.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFrag);
        for (int id : new int[]{R.id.btnCommittee, R.id.btnSciProgramme, R.id.btnQA}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}
