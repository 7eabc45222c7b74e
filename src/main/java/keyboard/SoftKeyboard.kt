package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the on-screen keyboard of this activity's window; focusedView is the view that has the
 * focus, when there is one.
 */
fun Activity.hideSoftKeyboard(focusedView: View?) {
    val token = (focusedView ?: window.decorView).windowToken ?: return
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(token, 0)
}
