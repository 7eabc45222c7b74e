/*
 * Draws a divider under each attached RecyclerView child, starting at the x position of the row's
 * label view so the line begins where the row's text does, and ending at the right padding;
 * setTint recolours the drawable.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

class LabelDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {

    private val divider = getDrawable()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val right = parent.width - parent.paddingRight

        for (i in 0 until parent.childCount) {
            val child  = parent.getChildAt(i)
            // A row with no view of this id gives null, and its divider then starts at the left
            // padding.
            val label = child.findViewById<TextView>(R.id.label)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            divider?.apply {
                // label.x is taken relative to the row: padding 0 and label.x 72.0 give left 72.
                val left = parent.paddingLeft + (label?.x ?: 0f).toInt()
                setBounds(
                    left,
                    top,
                    right,
                    top + intrinsicHeight
                )
                draw(canvas)
            }
        }
    }

    fun setTint(tint: Int) {
        divider?.setTint(tint)
        divider?.invalidateSelf()
    }

    companion object
}
