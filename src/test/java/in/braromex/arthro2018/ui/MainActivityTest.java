/*
 * Checks what MainActivity shows on start, the app name in both the support action bar and the
 * toolbar over a dashboard with its three buttons, and that recreating the activity does not stack
 * a second fragment.
 */
package in.braromex.arthro2018.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import in.braromex.arthro2018.R;
import in.braromex.arthro2018.ui.activity.MainActivity;
import in.braromex.arthro2018.ui.fragment.DashboardFrag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void startShowsToolbarTitledAppNameAndDashboardButtons() {
        Toolbar toolbar = app.activity.findViewById(R.id.toolbar);
        String appName = app.activity.getString(R.string.app_name);
        // Matching titles on both show that the toolbar serves as the support action bar.
        assertEquals(appName, app.activity.getSupportActionBar().getTitle().toString());
        assertEquals(appName, toolbar.getTitle().toString());
        assertTrue(app.shown() instanceof DashboardFrag);
        for (int id : new int[]{R.id.btnCommittee, R.id.btnSciProgramme, R.id.btnQA}) {
            assertTrue(app.view(id).isShown());
        }
    }

    @Test
    public void recreatedActivityKeepsTheRestoredDashboard() {
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Restoring state brings the dashboard back; adding a new one on top of it as well would
        // make this count 2.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
        assertTrue(recreated.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFrag);
    }
}
