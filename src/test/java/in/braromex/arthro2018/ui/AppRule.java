/*
 * A JUnit rule that gives each UI test a resumed MainActivity and helpers to click, find the shown
 * fragment and switch the network on or off.
 */
package in.braromex.arthro2018.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import in.braromex.arthro2018.R;
import in.braromex.arthro2018.ui.activity.MainActivity;
import in.braromex.arthro2018.ui.fragment.DashboardFrag;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts MainActivity as the phone would, against the stub service, and drives it: AsyncTasks run on
 * the calling thread and their results are delivered when the main looper is idled.
 */
public class AppRule extends ExternalResource {

    public MainActivity activity;

    private NetworkInfo network;

    @Override
    protected void before() {
        // Must come before the activity starts so any task it launches also runs inline; only the
        // onPostExecute step waits for idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(MainActivity.class);
        // Keeps the connected network so that setNetwork(true) can put the same one back after
        // setNetwork(false).
        network = connectivity().getActiveNetworkInfo();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void click(int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so any fragment change or finished call is visible to the next
        // assertion.
        idle();
    }

    public DashboardFrag dashboard() {
        return (DashboardFrag) activity.getSupportFragmentManager().findFragmentByTag("DashboardFrag");
    }

    public Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public View view(int id) {
        return shown().getView().findViewById(id);
    }

    public void setNetwork(boolean connected) {
        // A null active network makes NetworkConnection.isNetworkAvailable return false.
        shadowOf(connectivity()).setActiveNetworkInfo(connected ? network : null);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
