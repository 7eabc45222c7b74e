package app.view.common;

/**
 * Interface implemented to describe the basic behavior during the lifetime.
 */
public interface LifecycleListener {
	/**
	 * Called when the current activity is resumed.
	 */
	void onResume();
	
	/**
	 * Called when the current activity is being paused.
	 */
	void onPause();
}
