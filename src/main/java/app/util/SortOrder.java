/*
 * Two list sort orders; their name() strings are stored as preferences.
 */
package app.util;

public enum SortOrder {
    ByName,
    ByDate
}
