/*
 * Empty concrete class with no fields or methods beyond the default constructor.
 */
package app.terminal.session;

public class SessionPlaceholder {
}
