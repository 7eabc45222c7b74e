/*
 * Decides whether a key event's modifiers match the terminal hotkey mode stored in preferences.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;

import java.util.Arrays;

public abstract class HotkeyMatcher {

	public static boolean isHotkeyPressed(KeyEvent keyEvent) {
		Context context = TermiusApplication.getAppContext();
		String strString = context.getString(R.string.settings_key_hotkeys_settings);
		String strString2 = context.getString(R.string.settings_hotkeys_default_value);
		// Falls back to the default value string when the preference is unset.
		String string = TermiusStorage.getInstance().getPreferences().getString(strString, strString2);
		boolean ctrlShiftMatched = false;
		boolean ctrlMatched = false;
		// The mode is the stored value's position in the values array: 1 needs Ctrl alone, 2 needs
		// Ctrl and Shift, both without Alt, and 0, or -1 for a value not in the array, match
		// nothing. E.g. in mode 1, Ctrl+Shift gives false.
		int iIndexOf = Arrays.asList(context.getResources().getStringArray(R.array.terminal_hotkeys_setting_value)).indexOf(string);
		if (iIndexOf == 1) {
			if (keyEvent.isCtrlPressed() && !keyEvent.isShiftPressed() && !keyEvent.isAltPressed()) {
				ctrlMatched = true;
			}

			return ctrlMatched;
		} else if (iIndexOf == 2) {
			if (keyEvent.isCtrlPressed() && keyEvent.isShiftPressed() && !keyEvent.isAltPressed()) {
				ctrlShiftMatched = true;
			}

			return ctrlShiftMatched;
		} else {
			return false;
		}
	}
}
