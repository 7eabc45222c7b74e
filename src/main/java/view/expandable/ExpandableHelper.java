/*
 * Keeps the expanded flag and a component id hint for an ExpandableWidget view, and saves both to
 * a Bundle and restores them. Restoring an expanded state tells a parent CoordinatorLayout that
 * the view's dependents changed, so they can relayout. The expanded flag becomes true only through
 * restoreState.
 */
package view.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableHelper {

	private final View view;
	private boolean expanded = false;
	private int expandedComponentIdHint = 0;

	public ExpandableHelper(ExpandableWidget view) {
		// The widget must also be a View, or the cast throws ClassCastException.
		this.view = (View) view;
	}

	private void notifyParentCoordinator() {
		final ViewParent parent = view.getParent();
		// Only a CoordinatorLayout parent is notified; any other parent is ignored.
		if(parent instanceof CoordinatorLayout) {
			((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	public int getExpandedComponentIdHint() {
		return expandedComponentIdHint;
	}

	public void setExpandedComponentIdHint(int expandedComponentIdHint) {
		this.expandedComponentIdHint = expandedComponentIdHint;
	}

	public Bundle saveState() {
		final Bundle bundle = new Bundle();
		bundle.putBoolean("expanded", expanded);
		bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
		return bundle;
	}
	public void restoreState(Bundle state) {
		// Missing keys fall back to false and 0, the same values a new helper starts with.
		expanded = state.getBoolean("expanded", false);
		expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);
		if(expanded) {
			notifyParentCoordinator();
		}
	}
}
