/*
 * Draws a divider under every attached child of a vertical RecyclerView, pulled in from both sides
 * by inset and given a fixed height in place of the drawable's own when one is passed; setTint
 * recolours the same drawable that onDraw uses.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class InsetDividerDecoration(
    context: Context,
    private val dividerHeight: Int? = null,
    private val inset: Int = 0
) : DividerItemDecoration(context, VERTICAL) {

    private val divider = getDrawable()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Both ends shrink by inset: width 1080 with no padding and inset 16 gives left 16 and
        // right 1064.
        val left = parent.paddingLeft + inset
        val right = parent.width - parent.paddingRight - inset

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            divider?.apply {
                setBounds(
                    left,
                    top,
                    right,
                    top + (dividerHeight ?: intrinsicHeight)
                )
                draw(canvas)
            }
        }
    }

    fun setTint(tint: Int) {
        divider?.setTint(tint)
        divider?.invalidateSelf()
    }
}
