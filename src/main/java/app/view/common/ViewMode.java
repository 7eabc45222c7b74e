/*
 * The two ways a list can be laid out: as a list or as a grid.
 */
package app.view.common;

public enum ViewMode {LIST_MODE, GRID_MODE}
