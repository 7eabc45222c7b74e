package app.account

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** The colour the context's theme gives the attribute. */
@ColorInt
fun Context.resolveThemeColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}

/** The text takes the first colour while the view is enabled, the second while it is not. */
fun TextView.applyColors(@ColorInt connectedColor: Int, @ColorInt disconnectedColor: Int) {
    setTextColor(
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(connectedColor, disconnectedColor)
        )
    )
}
