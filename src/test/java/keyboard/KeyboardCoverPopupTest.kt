/*
 * Shows a KeyboardCoverPopup from a plain activity's decor view, runs the main looper so the popup
 * is attached, then resizes it. The window's layout params must follow the new height.
 */
package keyboard

import android.app.Activity
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class KeyboardCoverPopupTest {

    @Test
    fun aShownCoverTakesTheNewSize() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = activity.window.decorView
        // An empty adapter is enough: the test looks only at the popup window's size, not its
        // keys.
        val adapter = KeyGroupAdapter(activity, emptyList<Any>(), 100, 0f, "", emptyMap<Any, Any>(), null)
        val cover = KeyboardCoverPopup(anchor, activity, adapter, 100)
        cover.showAtBottom()
        // Runs the posted show work so the popup's window exists before the resize.
        ShadowLooper.idleMainLooper()

        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT; only the height, 300, is checked.
        cover.setSize(-1, 300)

        // The root view of the popup's content carries the window's WindowManager.LayoutParams
        // once the popup is shown.
        val window = cover.contentView.rootView.layoutParams as WindowManager.LayoutParams
        assertEquals(300, window.height)
    }
}
