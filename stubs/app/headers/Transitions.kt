// Stands in for DivKit's visibility transitions (com.yandex.div.core.view2.animations Fade, Scale, Slide and its
// translation calculator, the overlay listener and the image-copy callback) under app.headers.
package app.headers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import android.widget.ImageView
import app.transition.Transition

/** Where a sliding view starts or ends, relative to its scene root. */
interface Message {
    fun getTranslationXOf(distance: Int, view: View, sceneRoot: ViewGroup): Float
    fun getTranslationYOf(distance: Int, view: View, sceneRoot: ViewGroup): Float
}

open class VisibilityTransition : Transition() {
    /** 1 appearing, 2 disappearing. */
    @JvmField var mode = 1

    fun setMode(mode: Int) {
        this.mode = mode
    }
}

class FadeTransition(@JvmField val alpha: Float) : VisibilityTransition()

class ScaleTransition(@JvmField val scale: Float, @JvmField val pivotX: Float, @JvmField val pivotY: Float) :
    VisibilityTransition()

class TranslateTransition(@JvmField val from: Float, @JvmField val to: Float) : VisibilityTransition()

/** Draws source as it is now into target, when target is an ImageView and source has a size. */
class ImageCopyCallback(private val source: View, private val target: View) : () -> Unit {
    override fun invoke() {
        if (target !is ImageView || source.width <= 0 || source.height <= 0) return
        val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        source.draw(Canvas(bitmap))
        target.setImageBitmap(bitmap)
    }
}

/** When the transition ends, takes the snapshot out of the overlay and shows the original view again. */
class OverlayTransitionListener(
    private val view: View,
    private val overlay: ViewGroupOverlay,
    private val overlayView: View,
    private val kind: Int
) : Transition.Listener {
    override fun onTransitionEnd(transition: Transition) {
        overlay.remove(overlayView)
        view.visibility = View.VISIBLE
        transition.removeListener(this)
    }
}
