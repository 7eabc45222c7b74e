package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the insets of [type] on top of the padding it had when the listener first ran,
 * and hands on the insets without those of [mask], so views inside do not pad for them again.
 */
class WindowInsetsListener(
    private val type: Int,
    private val mask: Int,
) : OnApplyWindowInsetsListener {

    private var initialPadding: IntArray? = null

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = initialPadding
            ?: intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
                .also { initialPadding = it }
        val applied = insets.getInsets(type)
        view.setPadding(
            padding[0] + applied.left,
            padding[1] + applied.top,
            padding[2] + applied.right,
            padding[3] + applied.bottom
        )
        return WindowInsetsCompat.Builder(insets)
            .setInsets(mask, androidx.core.graphics.Insets.NONE)
            .build()
    }
}
