/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package app.pathview;

public abstract class SnippetSectionBase {
}
