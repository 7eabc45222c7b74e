/*
 * Hides a set of views while a scroll view's content is taller than the scroll view, and shows
 * them again when it fits. attach stores the scroll view, content and victims, and onResume
 * registers this object as a global layout listener on that scroll view. attach must therefore run
 * before onResume, or no listener is added. Each layout pass then calls toggleVictims, and onPause
 * removes the listener while onDestroy drops every reference.
 */
package com.server.auditor.ssh.client.utils

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.lifecycle.whenStarted

class ScrollReducer : DefaultLifecycleObserver, ViewTreeObserver.OnGlobalLayoutListener {

    private var nestedScrollView: NestedScrollView? = null
    private var contentView: ViewGroup? = null

    /**
     * Scroll view height at the last toggle; reset to 0 on attach and destroy.
     */
    private var lastScrollHeight: Int = 0

    private val victims: ArrayList<View> = arrayListOf()

    // Hides the victims while the content is taller than the scroll view and shows them otherwise,
    // at most once per scroll view height.
    private fun toggleVictims() {
        val content = contentView
        val victimsSource = nestedScrollView
        // The first victim's visibility stands for the state of all victims.
        val victim = victims.firstOrNull()

        if (content != null && victimsSource != null && victim != null) {
            val bigContent = content.height > victimsSource.height
            val victimsVisible = victim.visibility == VISIBLE

            // Example: content 800, scroll view 600 gives bigContent true; a visible victim
            // matches, so all are hidden.
            if (victimsVisible == bigContent) {
                if (lastScrollHeight != victimsSource.height) {
                    victims.forEach {
                        it.visibility = if (bigContent) GONE else VISIBLE
                    }
                    lastScrollHeight = victimsSource.height
                }
            }
        }
    }

    fun attach(scrollView: NestedScrollView, content: ViewGroup, vararg victims: View) {
        this.nestedScrollView = scrollView
        this.contentView = content
        this.victims.clear()
        this.victims.addAll(victims)
        this.lastScrollHeight = 0
    }

    override fun onDestroy(owner: LifecycleOwner) {
        this.nestedScrollView = null
        this.contentView = null
        this.victims.clear()
        this.lastScrollHeight = 0
        super.onDestroy(owner)
    }

    override fun onGlobalLayout() {
        // With no lifecycle owner found on the scroll view, nothing runs.
        nestedScrollView?.findViewTreeLifecycleOwner()?.whenStarted {
            toggleVictims()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        nestedScrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        nestedScrollView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

}
