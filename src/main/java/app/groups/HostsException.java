/*
 * Checked exception type with no fields or constructors beyond the default.
 */
package app.groups;

public final class HostsException extends Exception {
}
