package tabs;

/**
 * A screen shown as a tab beside the terminals.
 */
public interface CommandTab {
    /** The title the tab is shown under. */
    int getTitleResId();

    /** A menu item of the screen the tab sits in; whether the tab handled it. */
    default boolean handleMenuItem(int menuItem) {
        return false;
    }

    /** The tab was brought into sight. */
    default void onTabShown() {
    }

    /** The tab was moved out of sight. */
    void onTabHidden();

    /** Whether the row at the position may be selected (the side panel passes the question on). */
    default boolean canSelectItem(int position) {
        return false;
    }

    /** Drops the rows selected. */
    default void clearSelection() {
    }

    /** Leaves the selection mode. */
    default void exitSelectionMode() {
    }
}
