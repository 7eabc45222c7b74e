package extensions

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.animation.doOnEnd
import androidx.viewpager2.widget.ViewPager2

/**
 * Scrolls the pager to the item over the given milliseconds (a fake drag of the pages' width
 * between them), where setCurrentItem's own smooth scroll has a fixed speed.
 */
fun ViewPager2.setCurrentItemSmoothly(item: Int, duration: Long) {
    val pages = item - currentItem
    val distance = pages * width
    if (pages == 0 || width == 0 || !beginFakeDrag()) {
        setCurrentItem(item, false)
        return
    }
    var dragged = 0
    ValueAnimator.ofInt(0, distance).apply {
        this.duration = duration
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            val value = it.animatedValue as Int
            fakeDragBy(-(value - dragged).toFloat())
            dragged = value
        }
        doOnEnd { endFakeDrag() }
        start()
    }
}
