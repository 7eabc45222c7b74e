/*
 * Declares an empty abstract base type for view models, with no members.
 */
package app.ui;

public abstract class ViewModelBase {}
