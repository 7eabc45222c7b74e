package app.ui

import android.content.res.Resources
import androidx.annotation.DimenRes
import androidx.core.content.res.ResourcesCompat

/** The float value of a dimen resource declared with format="float". */
fun Resources.getFloatValue(@DimenRes id: Int): Float = ResourcesCompat.getFloat(this, id)
