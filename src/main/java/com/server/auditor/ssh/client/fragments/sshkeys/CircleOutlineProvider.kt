package com.server.auditor.ssh.client.fragments.sshkeys

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outlines the view as an oval filling its measured bounds.
 */
class CircleOutlineProvider internal constructor() : ViewOutlineProvider() {
    /**
     * Uses measured size, so before the first measure pass the oval is empty (0 x 0).
     */
    override fun getOutline(view: View, outline: Outline) {
        outline.setOval(Rect(0, 0, view.measuredWidth, view.measuredHeight))
    }
}
