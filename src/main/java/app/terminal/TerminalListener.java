package app.terminal;

/**
 * Notified by the terminal when the buffer changes, the cursor blinks, the size in character
 * cells changes or the bell rings.
 */
public interface TerminalListener {

	public void onBufferChanged();
	
	public void onCursorBlink();

	public void onSizeChanged(int charColumns, int charRows);

	/** The host rang the bell (BEL). */
	public void onBell();

}
