/*
 * Declares one static method whose body is empty, so calling it has no effect.
 */
package app.ui;

public abstract class ShortcutInit {

	public static void init() {
	}
}
