/*
 * Holds input method access for one view: an InputMethodManager fetched on first use from the
 * view's context and a compat keyboard controller bound to the same view.
 */
package app.ime

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.SoftwareKeyboardControllerCompat

class ImeController(private val view: View) : ImeHandler {
    /**
     * Initialization is unsynchronized, so the first access should come from a single thread.
     */
    private val inputMethodManager: InputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
        view.context.run {
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    private val shimController = SoftwareKeyboardControllerCompat(view)
}
