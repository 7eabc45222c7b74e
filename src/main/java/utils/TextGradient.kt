package utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.annotation.ColorInt

/** Paints the text with a horizontal gradient over its width, from the start colour to the end one. */
fun TextView.applyGradient(@ColorInt startColor: Int, @ColorInt endColor: Int) {
    val width = paint.measureText(text.toString())
    paint.shader = LinearGradient(0f, 0f, width, 0f, startColor, endColor, Shader.TileMode.CLAMP)
    invalidate()
}
