/*
 * Static helpers for the soft keyboard: hiding it for a view's window, toggling it, and checking
 * for an attached physical keyboard.
 */
package app.terminal.input;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardUtils {

    public static void hideKeyboard(Context context, View anchor) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the anchor's window token; with no input service or no anchor it does
        // nothing.
        if (inputMethodManager != null && anchor != null) {
            inputMethodManager.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
        }
    }

    public static boolean isHardKeyboardAttached(Context context) {
        // True only for a QWERTY hardware keyboard that is not currently hidden.
        return context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY
                && context.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethod != null) {
            // Forces the keyboard to show, or hides it only if it was shown implicitly.
            inputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
