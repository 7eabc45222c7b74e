/*
 * Draws a Screen's current cell buffer onto an Android Canvas: drawAll paints the background, then
 * each row split into runs of same-styled cells, then the unfinished tail of the top autocomplete
 * suggestion. The three Paint objects are created lazily and reused, and the cached* fields record
 * the last color, size and typeface pushed into each, so setters run only on change.
 * highlightPoint is per-row state shared by drawRow and drawCharRun to mark the cursor cell.
 * setColorScheme must be called before drawing, because drawRow reads colorScheme without a null
 * check. drawBackground skips painting until updatePaints or a previous draw has created
 * backgroundPaint.
 */
package app.terminal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;

import app.autocomplete.AutoComplete;
import app.autocomplete.CompletionItem;
import app.terminal2.ColorScheme;
import app.terminal2.TerminalRenderSettings;
import logging.ErrorLogger;
import geometry.Geometry;
import terminal.buffer.Cell;
import terminal.buffer.Cells;

/**
 * 
 * This class renders the terminal emulator to a Canvas.
 *
 */
public class TerminalRenderer {

	private final Screen host;
	private ColorScheme colorScheme;
	/**
	 * Color last used to fill the background; drawBackground recomputes it each frame.
	 */
	private int backgroundColor = Color.BLACK;
	private Paint backgroundPaint;
	private Paint textPaint;
	private Paint cursorPaint;
	/**
	 * Last values applied to each Paint; a prepare method compares against these and calls the
	 * Paint setter only when the requested value differs.
	 */
	private int cachedTextColor = Integer.MIN_VALUE;
	private int cachedTextSize = Integer.MIN_VALUE;
	private int cachedCursorColor = Integer.MIN_VALUE;
	private int cachedCursorTextSize = Integer.MIN_VALUE;
	private int cachedBackgroundColor = Integer.MIN_VALUE;
	private int cachedBackgroundTextSize = Integer.MIN_VALUE;
	/**
	 * x is the cursor's column within the row being drawn, or -1 when the cursor is not in this
	 * row or its cell has already been drawn; y holds the cursor's row.
	 */
	private final Point highlightPoint = new Point(-1, -1);
	private boolean cursorVisible = true;
	private Typeface textTypeface;
	private Typeface cursorTypeface;
	private Typeface backgroundTypeface;

	/**
	 * No Paint is built here; updatePaints or the first draw creates them.
	 */
	public TerminalRenderer(Screen bridge) {
		host = bridge;
	}

	/**
	 * Returns the same backgroundPaint instance on every call, updating only the properties whose
	 * settings changed.
	 */
	private Paint prepareBackgroundPaint(TerminalRenderSettings settings) {
		if (backgroundPaint == null) {
			backgroundPaint = new Paint();
			backgroundPaint.setTextAlign(Paint.Align.LEFT);
			backgroundPaint.setAntiAlias(true);
			backgroundPaint.setStyle(Paint.Style.FILL);
		}
		if (cachedBackgroundColor != settings.getBackgroundColor()) {
			backgroundPaint.setColor(settings.getBackgroundColor());
			cachedBackgroundColor = settings.getBackgroundColor();
		}
		// A null cached typeface forces the first assignment; later ones compare with equals.
		if (backgroundTypeface == null || !backgroundTypeface.equals(settings.getTypeface())) {
			backgroundPaint.setTypeface(settings.getTypeface());
			backgroundTypeface = settings.getTypeface();
		}
		if (cachedBackgroundTextSize != settings.getTextSize()) {
			backgroundPaint.setTextSize(settings.getTextSize());
			cachedBackgroundTextSize = settings.getTextSize();
		}
		return backgroundPaint;
	}

	/**
	 * This method is used to paint the text on the screen.
	 * @param canvas the Canvas to be updated.
	 * @param settings the TerminalRenderSettings for the renderer
	 * @param paddingTop the top padding, in pixels.
	 * @param paddingLeft the left padding, in pixels
	 */
	private void drawBuffer(Canvas canvas, TerminalRenderSettings settings, int paddingTop, int paddingLeft) {

		if (canvas == null)
			return;
		
		// A null canvas or null buffer leaves the frame without rows.
		ScreenBuffer buffer = host.getScreenBuffer();

		if (buffer == null)
			return;

		drawBufferRows(canvas, buffer, settings, paddingTop, paddingLeft);

	}

	/**
	 * This method draws the inline text for autocomplete on top of
	 * the currently active screen buffer.
	 * @param canvas The canvas the text will be drawn onto
	 * @param settings The TerminalRenderSettings to aid rendering
	 * @param paddingTop The top padding in pixels
	 * @param paddingLeft The left padding in pixels
	 */
	private void drawInlineText(Canvas canvas, TerminalRenderSettings settings, int paddingTop, int paddingLeft) {
		
		// cursorPaint is null until paints have been prepared, so nothing is drawn on a frame
		// before that.
		if (!host.isInlineAutoCompleteEnabled() || !host.isCursorActive() || cursorPaint == null)
			return;

		final AutoComplete autoComplete = host.getAutoComplete();

		if (autoComplete == null)
			return;

		if (autoComplete.getSuggestions().size() > 0) {

			// Only the first suggestion is shown.
			final CompletionItem top = autoComplete.getSuggestions().get(0);

			final StringBuilder builder = new StringBuilder(top.toString());
			final String sequence = autoComplete.getSequence();
			// Example: suggestion "git status" and sequence "git st" give index 0, startIndex 6,
			// no later space so endIndex 10, and updateText "atus".
			final int index = builder.indexOf(sequence);
			String updateText = "";
			
			if (index > -1){
				int startIndex = (index + sequence.length());
				int endIndex = builder.indexOf(" ", startIndex);
				endIndex = endIndex == -1 ? builder.length() : endIndex;
				updateText = builder.substring(startIndex, endIndex);
			}
			
			// Screen width comes from row 0, so the display must have at least one row.
			final int screenWidth = host.getScreenBuffer().getDisplayData()[0].length;
			final Integer flatIndex = autoComplete.getIndex();
			if (!TextUtils.isEmpty(updateText) && flatIndex != null) {
				final Paint paint = prepareHighlightPaint(settings);
				canvas.save();
				// The flat index is split by width: with 80 columns, index 165 becomes column 5 of
				// row 2.
				int newIndex = flatIndex.intValue() % screenWidth;
				int cellRow = flatIndex.intValue() / screenWidth;
				drawTextRun(canvas, settings, updateText, new Point(newIndex, cellRow),
						paint, paddingTop, paddingLeft);
				canvas.restore();
			}
		}
	}

	/**
	 * Draws text from cell startingPoint, where x is a column and y a row, wrapping onto following
	 * rows at the screen width.
	 */
	private void drawTextRun(Canvas canvas, TerminalRenderSettings settings, String text,
			Point startingPoint, Paint textPaint, int paddingTop, int paddingLeft) {
		final int screenWidth = host.getScreenBuffer().getDisplayData()[0].length;
		int textLength = text.length();
		int start = startingPoint.x;
		int baseline = startingPoint.y;
		int end = 0;

		while (textLength > 0) {
			int left = Geometry.columnToX(start, settings.getCellWidth()) + paddingLeft;
			int bottom = Geometry.rowToBaseline(baseline, settings.getCellHeight(), settings.getDescent())
					+ paddingTop;
			// Example with width 10: text of 5 chars at column 7 draws 3 chars at column 7, then
			// start becomes 0, the row advances, end becomes 3, and the remaining 2 chars draw at
			// column 0 of the next row.
			if ((start + end + textLength) > screenWidth) {
				int clippedLength = screenWidth - start;

				if (clippedLength > textLength)
					clippedLength = textLength;

				int removal = textLength - clippedLength;
				baseline++;
				start = 0;
				canvas.drawText(text, end, clippedLength + end, left, bottom, textPaint);

				end += clippedLength;
				textLength = removal;

			} else {
				canvas.drawText(text, end, textLength + end, left, bottom, textPaint);
				break;
			}
		}
	}
	
	/**
	 * Draws one run: textLength counts the extra characters, so the run holds textLength + 1
	 * chars, and cellLength is the number of cells it covers.
	 */
	private void drawCharRun(Canvas canvas, int row, TerminalRenderSettings settings,
							 Paint textPaint, char[] text, int textLength, int baseline,
							 boolean inverse, int start, int left, int cellLength, Cell c, int fgCode, int bgCode,
							 int paddingLeft, Integer customForeground, Integer customBackground) {
		
		int highlightedRow = host.getRowOffset();
		
		// Limits drawing to the run's cells from ascent to descent around the baseline, so
		// drawPaint below fills only this run's background.
		canvas.clipRect(left, (baseline + settings.getAscent()),
				(left + (settings.getCellWidth() * (cellLength))), (baseline + settings.getDescent()));
		
		// The cursor fill replaces the run background only when the run starts at the cursor
		// column; drawRow makes the cursor cell a run of its own.
		if (cursorVisible && host.isCursorActive() && cursorPaint != null &&
				highlightPoint.x == start) {
			// Cursor being drawn here.
			int cursorColor = colorScheme.getCursorColor();
			cursorPaint.setColor(cursorColor);
			canvas.drawPaint(cursorPaint);
		} else {
			// textPaint still holds the background-side color that drawRow chose for this run.
			canvas.drawPaint(textPaint);
		}

		// After the fill, textPaint switches to the glyph color, the opposite side of the pair
		// drawRow chose, so the text contrasts with its own background.
		if (Cells.isInverse(c) != inverse) {
			// Want a customized inverted background character.
			if (customBackground == null) {
				textPaint.setColor(colorScheme.getBackgroundColor(bgCode));
			} else {
				textPaint.setColor(customBackground.intValue());
			}
		} else {
			if (customForeground == null) {
				textPaint.setColor(colorScheme.getForegroundColor(fgCode,
						Cells.isBold(c)));
			} else {
				textPaint.setColor(customForeground.intValue());
			}
		}
		
		final Point spc = host.getSelectionStart();
		// Absolute row of the cursor; a selection spans from getSelectionStart down to this row.
		int hasSelection = highlightedRow + host.getCursorRow();
		
		if (spc != null && row >= spc.y && row <= hasSelection) {

			final Paint underlinedPaint = copyUnderlinedPaint(textPaint);
			final int tCol = host.getCursorColumn();
			
			// Characters are drawn one at a time so that each can pick the underlined or plain
			// paint.
			for (int i = 0; i <  textLength + 1; i++) {
				final int textCol = start + i;

				// Example with selection start (4, 2) and cursor at column 10 of row 5: row 2
				// underlines columns 4 and up, rows 3 and 4 underline every column, and row 5
				// underlines columns below 10.
				if (((textCol < tCol && row == hasSelection) || (row < hasSelection))
						&& row == spc.y && textCol >= spc.x ||
						(textCol < tCol && row > spc.y) ||
						(row > spc.y && row < hasSelection)) {

					// Selection being drawn here.
					canvas.drawText(text, i, 1,
							Geometry.columnToX(textCol, settings.getCellWidth()) + paddingLeft, baseline,
							underlinedPaint);
					continue;
				}
				
				canvas.drawText(text, i, 1,
						Geometry.columnToX(textCol, settings.getCellWidth()) + paddingLeft, baseline,
						textPaint);
			}

		} else {
			// Outside a selection the whole run of textLength + 1 chars is drawn in one call.
			canvas.drawText(text, 0, textLength + 1, left, baseline, textPaint);
		}
	}

	/**
	 * Returns the shared textPaint itself, recolored to the scheme's foreground at alpha 150 of
	 * 255.
	 */
	private Paint prepareHighlightPaint(TerminalRenderSettings set) {
		final Paint copy = prepareTextPaint(set);
		copy.setColor(colorScheme.getForegroundColor(-1, false));
		copy.setAlpha(150);
		copy.setStyle(Paint.Style.FILL);
		return copy;
	}

	private Paint prepareCursorPaint(TerminalRenderSettings set) {
		
		// Without a scheme the cursor color stays 0, fully transparent in ARGB.
		int result = 0;
		
		if (colorScheme != null)
			result = colorScheme.getCursorColor();
		
		if (cursorPaint == null) {
			cursorPaint = new Paint();
			cursorPaint.setAntiAlias(true);
			cursorPaint.setStyle(Paint.Style.FILL);
			cursorPaint.setTextAlign(Paint.Align.LEFT);
		}
		
		if (result != cachedCursorColor) {
			cursorPaint.setColor(result);
			cachedCursorColor = result;
		}
		
		if (cursorTypeface == null || !cursorTypeface.equals(set.getTypeface())) {
			cursorPaint.setTypeface(set.getTypeface());
			cursorTypeface = set.getTypeface();
		}
		
		if (cachedCursorTextSize != set.getTextSize()) {
			cursorPaint.setTextSize(set.getTextSize());
			cachedCursorTextSize = set.getTextSize();
		}
		
		return cursorPaint;
	}

	private Paint prepareTextPaint(TerminalRenderSettings set) {
		
		int result;
		
		// On an inverted screen text takes the settings' background color.
		if (host.isInverted()) {
			// Inverted screen: text takes the background color
			result = set.getBackgroundColor();
		} else {
			result = set.getFontColor();
		}
		
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setTextAlign(Paint.Align.LEFT);
		}
		
		if (result != cachedTextColor) {
			textPaint.setColor(result);
			cachedTextColor = result;
		}
		
		if (textTypeface == null || !textTypeface.equals(set.getTypeface())) {
			textPaint.setTypeface(set.getTypeface());
			textTypeface = set.getTypeface();
		}
		
		if (cachedTextSize != set.getTextSize()) {
			textPaint.setTextSize(set.getTextSize());
			cachedTextSize = set.getTextSize();
		}
		
		return textPaint;
	}

	private Paint copyUnderlinedPaint(Paint toCopy) {
		// The copy keeps every attribute of toCopy, so underlining it leaves the shared textPaint
		// unchanged.
		final Paint newPaint = new Paint(toCopy);
		newPaint.setUnderlineText(true);
		return newPaint;
	}

	/**
	 * Creates or refreshes all three paints; the cursor color is then reapplied straight from the
	 * scheme, whatever the cache holds.
	 */
	private void refreshPaints(TerminalRenderSettings settings) {
		backgroundPaint = prepareBackgroundPaint(settings);
		textPaint = prepareTextPaint(settings);
		cursorPaint = prepareCursorPaint(settings);
		
		if (colorScheme != null) {
			int cursorColor = colorScheme.getCursorColor();
			cursorPaint.setColor(cursorColor);
		}
		
	}

	/**
	 * The last parameter caps how many cells are drawn; drawBufferRows passes the row's full
	 * length.
	 */
	private void drawRow(Canvas canvas, Cell[] row, int screenRow,
			TerminalRenderSettings settings, Paint textPaint, int paddingTop, int paddingLeft,
			int cursorRow) {
		
		if (row == null) {
			return;
		}

		int screenLength = row.length;
		// Cells drawn are capped at the limit given by the caller and at the row length.
		int cellLimit = (screenLength <= cursorRow) ? screenLength : cursorRow;
		// Holds one run at a time, indexed from 0, and is sized to the cap because a run can never
		// be longer.
		char[] characters = new char[cellLimit];
		int baseline = Geometry.rowToBaseline(screenRow, settings.getCellHeight(),
				settings.getDescent()) + paddingTop;
		
		int highlightedRow = host.getRowOffset();
		boolean inverse =
				host.isInverted();
		int startCol = 0;
		int endCol = 1;
		int cursorColumn = host.getCursorColumn();
		Cell currentCell, anotherCell;
		
		// Absolute cursor row, compared with screenRow to decide whether the cursor is in this
		// row.
		int hasSelection =
				highlightedRow + host.getCursorRow();
		// Cleared first so a cursor mark from the previous row cannot match here.
		highlightPoint.x = -1;
		highlightPoint.y = -1;
		try {
			if (cursorVisible &&
					host.isCursorActive() && cursorPaint != null &&
					hasSelection == screenRow && row.length > cursorColumn) {
				highlightPoint.x = cursorColumn;
				highlightPoint.y = hasSelection;
			}
		} catch (ArrayIndexOutOfBoundsException exception) {
            ErrorLogger.INSTANCE.log(exception);
        }
		
		while (startCol < cellLimit) {
			final int left = Geometry.columnToX(startCol, settings.getCellWidth()) + paddingLeft;
			currentCell = row[startCol];

			// Missing cells are drawn as a default Cell.
			if (currentCell == null)
				currentCell = new Cell();

			// Get the fg and bg index.
			int fgCode = Cells.getForegroundCode(currentCell);
			int bgCode = Cells.getBackgroundCode(currentCell);
			Integer customForeground = Cells.getCustomForeground(currentCell);
			Integer customBackground = Cells.getCustomBackground(currentCell);
			characters[0] = Cells.getChar(currentCell);

			// Paint stuff.
			textPaint.setUnderlineText(Cells.isUnderline(currentCell));
			textPaint.setFakeBoldText(Cells.isBold(currentCell));
			// This is the color drawCharRun fills the run with; drawCharRun then switches to the
			// other side of the pair for the glyphs.
			if (Cells.isInverse(currentCell) != inverse) {
				// Want a customized inverted background character.
				if (customForeground == null) {
					textPaint.setColor(colorScheme.getForegroundColor(fgCode, false));
				} else {
					textPaint.setColor(customForeground.intValue());
				}
			} else {
				if (customBackground == null) {
					textPaint.setColor(colorScheme.getBackgroundColor(bgCode));
				} else {
					textPaint.setColor(customBackground.intValue());
				}
			}

			// Characters wider than one column end the run after
			// taking up an extra cell.
			boolean taller = Cells.charWidth(Cells.getChar(currentCell)) > 1;

			// The cursor cell is drawn on its own.
			boolean selected = false;

			// A run that starts at the cursor column is closed at once, so the cursor fills
			// exactly one cell.
			if (highlightPoint.x == startCol) {
				selected = true;
			}

			endCol = 1;
			int textLength = 0;

			// Example: cells 0-4 share a style and the cursor is at 3, giving runs 0-2, 3 and 4. A
			// wide character adds one more cell to its run and then stops it, so it covers two
			// cells while drawing a single glyph.
			while ((startCol + endCol) < cellLimit) {
				Cell lookAhead = row[startCol + endCol];
				if (taller) {
					endCol++;
					break;
				}
				if (selected) {
					break;
				}
				if (lookAhead == null) {
					lookAhead = new Cell();
				}
				char targetChar = Cells.getChar(lookAhead);
				boolean selectedLookAhead = highlightPoint.x == startCol + endCol;
				taller = Cells.charWidth(targetChar) > 1;
				if (!currentCell.hasSameStyle(lookAhead) || selectedLookAhead) {
					break;
				}
				textLength++;
				characters[endCol] = targetChar;
				endCol++;
			}

			// drawCharRun clips the canvas; the matching restore clears that clip before the next
			// run.
			canvas.save();

			drawCharRun(canvas, screenRow, settings, textPaint, characters, textLength, baseline,
					inverse, startCol, left, endCol, currentCell, fgCode, bgCode, paddingLeft,
					customForeground, customBackground);

			// Clears the mark after the cursor run so no later run in this row matches the cursor
			// column.
			if (selected) {
				highlightPoint.x = -1;
				highlightPoint.y = -1;
			}
			
			// endCol is the number of cells the run covered, including the extra cell of a wide
			// character.
			startCol += endCol;
			
			canvas.restore();
			
		}
		
	}

	/**
	 * This method should be called prior to any draw
	 * call and is responsible for drawing the 
	 * background color of the terminal.
	 * @param canvas the Canvas to be drawn on
	 */
	void drawBackground(Canvas canvas){
		
		if (colorScheme == null)
			return;
		
		// backgroundPaint exists only after updatePaints has run.
		if (canvas == null || backgroundPaint == null)
			return;
		
		// On an inverted screen the background takes the default foreground color.
		if (host.isInverted()) {
			backgroundColor = colorScheme.getDefaultForeground(false);
		} else {
			backgroundColor = colorScheme.getDefaultBackground();
		}
		
		backgroundPaint.setColor(backgroundColor);
		canvas.drawPaint(backgroundPaint);
		
	}

	/**
	 * This method should be called to draw the terminal.
	 * @param canvas the Canvas to paint to
	 * @param settings the TerminalRenderSettings that apply
	 * @param paddingTop the padding at the top, in pixels
	 * @param paddingLeft the padding at the left, in pixels
	 */
	void drawAll(Canvas canvas, TerminalRenderSettings settings, int paddingTop, int paddingLeft) {
		// Order matters: each step paints over the previous one, so the background must come first
		// and the inline text last.
		drawBackground(canvas);
		drawBuffer(canvas, settings, paddingTop, paddingLeft);
		drawInlineText(canvas, settings, paddingTop, paddingLeft);
	}

	void drawWithoutInlineText(Canvas canvas, TerminalRenderSettings settings,
							   int paddingTop, int paddingLeft) {
		drawBackground(canvas);
		drawBuffer(canvas, settings, paddingTop, paddingLeft);
	}
	
	public ColorScheme getColorScheme() {
		return this.colorScheme;
	}
	
	/**
	 * The scheme must not be null, since its colors are read at once.
	 */
	public void setColorScheme(ColorScheme scheme) {
		this.colorScheme = scheme;
		
		if (cursorPaint != null) {
			int cursor = this.colorScheme.getCursorColor();
			cursorPaint.setColor(cursor);
		}
		
		backgroundColor = this.colorScheme.getDefaultBackground();
	}

	public void setCursorVisible(boolean visible) {
		cursorVisible = visible;
	}

	/**
	 * Public entry for refreshing paints from new settings; drawBufferRows also calls it on every
	 * frame.
	 */
	public void updatePaints(TerminalRenderSettings settings) {
		refreshPaints(settings);
	}

	private void drawBufferRows(Canvas canvas, ScreenBuffer buffer,
							TerminalRenderSettings settings, int paddingTop, int paddingLeft) {

		updatePaints(settings);
		// Returns the textPaint just refreshed; drawRow recolors it for each run.
		Paint textPaint = prepareTextPaint(settings);
		Cell[][] display = buffer.getDisplayData();
		int screenRows = display.length;

		// A null row is skipped, since drawRow returns early for it.
		for (int row = 0; row < screenRows; row++) {
			Cell[] line = display[row];
			drawRow(canvas, line, row, settings, textPaint, paddingTop, paddingLeft,
					line == null ? 0 : line.length);
		}
	}
	
}
