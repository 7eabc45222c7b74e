/*
 * Declares an empty abstract type with no fields or methods.
 */
package app.talmelio.ui;

public abstract class TalmeLioScreenBase {
}
