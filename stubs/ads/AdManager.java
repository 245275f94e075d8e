package ads;

import android.app.Activity;

/**
 * Stand-in for the ad service: it shows no ad and asks no network; it only keeps the state that
 * its activity's life cycle drives.
 */
public class AdManager {

	private Activity activity;

	private boolean loaded;

	private boolean paused;

	public AdManager(Activity activity) {

		this.activity = activity;
	}

	public void loadAd() {

		loaded = true;
	}

	public void pause() {

		paused = true;
	}

	public void resume() {

		paused = false;
	}

	public void destroy() {

		loaded = false;
		activity = null;
	}
}
