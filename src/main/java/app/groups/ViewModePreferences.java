package app.groups;

/**
 * A row shown by SimpleItemViewHolder: a plain entry with only a click action and no data of its
 * own (the cloud entry of the connection list).
 */
public interface ViewModePreferences {
}
