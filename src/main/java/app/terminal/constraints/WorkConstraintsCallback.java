/*
 * Receives lists of work spec ids whose constraints are met or unmet.
 */
package app.terminal.constraints;

import java.util.List;

public interface WorkConstraintsCallback {
	void onAllConstraintsMet(List workSpecIds);
	void onAllConstraintsNotMet(List workSpecIds);
}
