package app.terminal;

/**
 * Notified by the terminal when the buffer changes, the cursor blinks or the size in character
 * cells changes.
 */
public interface TerminalListener {

	public void onBufferChanged();
	
	public void onCursorBlink();

	public void onSizeChanged(int charColumns, int charRows);

}
