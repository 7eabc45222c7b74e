package prompts;

/**
 * The answer to a prompt shown in the connection dialog: accepted or declined.
 */
public interface PromptCallback {
    void accept();

    void decline();
}
