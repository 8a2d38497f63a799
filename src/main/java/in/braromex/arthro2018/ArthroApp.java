package in.braromex.arthro2018;

import android.app.Application;

/**
 * Holds what lasts for one run of the app: whether the programme and the questions have been
 * downloaded yet.
 */
public class ArthroApp extends Application {

	private boolean initSciProg;

	private boolean initVoting;

	public boolean isInitSciProg() {
		return initSciProg;
	}

	public void setInitSciProg(boolean initSciProg) {
		this.initSciProg = initSciProg;
	}

	public boolean isInitVoting() {
		return initVoting;
	}

	public void setInitVoting(boolean initVoting) {
		this.initVoting = initVoting;
	}
}
