/*
 * Receives list events: data or query changes, finished loads, refreshes and position moves.
 */
package app.view.common;

public interface ListEventsCallback {
	void onDataChanged();

	void onLoadFinished();

	void onPositionChanged(int position);

	void onRefresh();

	void onQueryChanged(String query);
}
