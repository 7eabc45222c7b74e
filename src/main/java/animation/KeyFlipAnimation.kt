package animation

import android.graphics.Camera
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Turns the layout holding the identity editor's attach and detach key buttons about its vertical
 * axis: halfway, edge-on, the shown button changes to the other one. It turns to the detach
 * button unless [showAttachButton] is called first.
 */
class KeyFlipAnimation(
    private val attachButton: View,
    private val detachButton: View,
) : Animation() {

    private val camera = Camera()
    private var toAttachButton = false
    private var swapped = false
    private var centerX = 0f
    private var centerY = 0f

    init {
        duration = 300
        fillAfter = false
        interpolator = AccelerateDecelerateInterpolator()
    }

    fun showAttachButton() {
        toAttachButton = true
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        centerX = width / 2f
        centerY = height / 2f
        swapped = false
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime >= 0.5f && !swapped) {
            swapped = true
            attachButton.visibility = if (toAttachButton) View.VISIBLE else View.GONE
            detachButton.visibility = if (toAttachButton) View.GONE else View.VISIBLE
        }
        // 0..90 degrees for the first half, then -90..0 so the new button turns in face first
        val degrees = if (interpolatedTime < 0.5f) 180f * interpolatedTime else 180f * interpolatedTime - 180f
        val matrix = t.matrix
        camera.save()
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
