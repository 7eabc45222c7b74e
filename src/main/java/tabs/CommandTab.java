package tabs;

/**
 * A screen shown as a tab beside the terminals.
 */
public interface CommandTab {
    /** The tab was moved out of sight. */
    void onTabHidden();
}
