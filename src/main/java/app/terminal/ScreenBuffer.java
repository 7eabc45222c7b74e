package app.terminal;

import terminal.buffer.Cell;

/**
 * 
 * This class functions as a container of screen data and cursor
 * information for a frame of rendering.
 *
 */

public final class ScreenBuffer {

    private int cursorColumn;
	
	private int cursorRow;
	
	private Cell[][] displayData; 

	/**
	 * The display data array is stored as given, not copied.
	 */
	public ScreenBuffer(int column, int row, Cell[][] displayData) {
		this.cursorColumn = column;
		this.cursorRow = row;
		this.displayData = displayData;
	}

	public final int getCursorRow() {
		return cursorRow;
	}

	public final Cell[][] getDisplayData() {
		return displayData;
	}

	public final void setCursorRow(int row) {
		cursorRow = row;
	}

	public final void setDisplayData(Cell[][] displayData) {
		this.displayData = displayData;
	}

	public final void setCursorColumn(int column) {
		cursorColumn = column;
	}

	public final int getCursorColumn() {
		return cursorColumn;
	}

}
