package terminal.selection;

/**
 * What a touch selection is for: copying the selected text, or placing the cursor to paste.
 */
public enum SelectionMode {
    copy,
    paste
}
