/*
 * Empty abstract base class; subclasses inherit no members from it.
 */
package app.terminal.base;

public abstract class ViewBase {
}
