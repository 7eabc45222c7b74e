package tabs;

/**
 * A screen shown as a tab beside the terminals.
 */
public interface CommandTab {
    /** The title the tab is shown under. */
    int getTitleResId();

    /** A menu item of the screen the tab sits in; whether the tab handled it. */
    boolean handleMenuItem(int menuItem);

    /** The tab was brought into sight. */
    void onTabShown();

    /** The tab was moved out of sight. */
    void onTabHidden();
}
