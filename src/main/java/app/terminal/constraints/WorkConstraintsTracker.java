package app.terminal.constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.executor.AppExecutors;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import logging.Logger;

/**
 * Combines every constraint controller and reports work whose constraints are all met or not met.
 */
public class WorkConstraintsTracker  implements ConstraintController.Listener {

	private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

	/**
	 * The internal ConstraintController used by this class to track constraints.
	 */
	private final ConstraintController[] controllers;
	/**
	 * The callback passed to this class, which is used to return the
	 * result of constraint tracking.
	 */
	private final WorkConstraintsCallback callback;
	/**
	 * Guards the controllers and the callback so checks, replacements and resets do not
	 * interleave.
	 */
	private final Object lock;

	/**
	 * @param context  The {@link Context}
	 * @param taskExecutor The {@link AppExecutors}
	 * @param callback The {@link WorkConstraintsCallback}, which is called when the constraints
	 *                 for a unit of work are or aren't met.
	 */
	public WorkConstraintsTracker(Context context, AppExecutors taskExecutor,
								  WorkConstraintsCallback callback) {
		// The application context is kept so the controllers outlive the passed context.
		Context appContext = context.getApplicationContext();
		this.callback = callback;

		// Create all the constraint controllers.
		this.controllers = new ConstraintController[]{
				new BatteryChargingController(appContext, taskExecutor),
				new BatteryNotLowController(appContext, taskExecutor),
				new StorageNotLowController(appContext, taskExecutor),
				new NetworkConnectedController(appContext, taskExecutor),
				new NetworkUnmeteredController(appContext, taskExecutor),
				new NetworkNotRoamingController(appContext, taskExecutor),
				new NetworkMeteredController(appContext, taskExecutor)
		};

		// Assigned last, yet no method runs before construction ends, so the lock is always set
		// when used.
		this.lock = new Object();
	}

	@Override
	public void onConstraintsMet(List workSpecIds) {
		// Each id is rechecked against every controller, so the callback gets only ids free of all
		// constraints, possibly an empty list.
		synchronized (lock) {
			final List<String> constrainedWorkSpecIds = new ArrayList<>();
			for (String workSpecId : (Iterable<String>) workSpecIds) {
				if (areConstraintsMet(workSpecId)) {
					Logger.get().debug(
							TAG,
							String.format("Constraints met for %s", workSpecId));
					constrainedWorkSpecIds.add(workSpecId);
				}
			}
			if (callback != null) {
				callback.onAllConstraintsMet(constrainedWorkSpecIds);
			}
		}
	}

	@Override
	public void onConstraintsNotMet(List workSpecIds) {
		// Ids are passed on unchecked, since one unmet controller is enough to block the work.
		synchronized (lock) {
			if (callback != null) {
				callback.onAllConstraintsNotMet(workSpecIds);
			}
		}
	}

	/**
	 * Checks whether constraints are met for the work with the
	 * given {@code workSpecId}.
	 *
	 * @param workSpecId The {@link String} identifier for the unit of work
	 * @return {@code true} if no controller constrains the work
	 */
	public boolean areConstraintsMet(String workSpecId) {
		// Returns false at the first controller that constrains the work; with no controllers the
		// work would count as unconstrained.
		synchronized (lock) {
			// Delegate to every controller to figure out constraint states.
			for (ConstraintController controller : controllers) {
				if (controller.isWorkSpecConstrained(workSpecId)) {
					Logger
							.get()
							.debug(TAG,
									String.format("Work %s constrained by %s",
											workSpecId,
											controller.getClass().getSimpleName()));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Replace the work specs currently being tracked by the
	 * constraint controllers.
	 *
	 * @param workSpecs The new collection of {@code workSpecs}
	 */
	public void replaceWorkSpecs(Iterable workSpecs) {
		// Callbacks are detached first so no controller reports back while the others still hold
		// the old work specs.
		synchronized (lock) {
			for (ConstraintController controller : controllers) {
				controller.setCallback(null);
			}
			// Every controller gets the same set of work specs.
			for (ConstraintController controller : controllers) {
				controller.replace(workSpecs);
			}
			// Callbacks are reattached only once all controllers hold the new set.
			for (ConstraintController controller : controllers) {
				controller.setCallback(this);
			}
		}
	}

	/**
	 * Reset the {@link WorkConstraintsTracker}
	 */
	public void reset() {
		// Resets each controller while holding the lock, so no check runs against a half-reset
		// set.
		synchronized (lock) {
			for (ConstraintController controller : controllers) {
				controller.reset();
			}
		}
	}

}
