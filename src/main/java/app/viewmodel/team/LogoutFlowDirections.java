/*
 * Holds no members and no navigation actions.
 */
package app.viewmodel.team;

public abstract class LogoutFlowDirections {}
