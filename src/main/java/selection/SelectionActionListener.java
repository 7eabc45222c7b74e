package selection;

/**
 * The actions offered on the terminal's text selection (copy mode) and at its paste cursor (paste
 * mode); each gets where the selection starts and the selected text.
 */
public interface SelectionActionListener {
    void onCopy(int selectionStartX, CharSequence data);

    void onSearchGoogle(int selectionStartX, String selectedText);

    void onSearchServerFault(int selectionStartX, String selectedText);

    void onPaste();
}
