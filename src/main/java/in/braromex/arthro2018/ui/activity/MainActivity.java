package in.braromex.arthro2018.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import in.braromex.arthro2018.R;
import in.braromex.arthro2018.ui.fragment.DashboardFrag;

public class MainActivity extends BaseActivity {

	private String DASHBOARD = "DashboardFrag";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// A dashboard the manager already holds under this tag, restored after re-creation, is
		// left in place. DASHBOARD must match the tag passed to add below.
		DashboardFrag dashboardFrag = (DashboardFrag) fragmentManager.findFragmentByTag(DASHBOARD);
		if (dashboardFrag == null) {
			dashboardFrag = new DashboardFrag();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Uses add without a back-stack entry, so Back from the dashboard leaves the activity.
			fragmentTransaction.add(R.id.content_frame, dashboardFrag, DASHBOARD);
			fragmentTransaction.commit();
		}

	}
}
