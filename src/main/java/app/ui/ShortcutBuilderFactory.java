/*
 * Creates a launcher shortcut builder for the given context and shortcut id.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutBuilderFactory {

	public static ShortcutInfo.Builder createBuilder(Context context, String id) {
		return new ShortcutInfo.Builder(context, id);
	}
}
