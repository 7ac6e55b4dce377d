@file:JvmName("BottomNavOverlay")

package bottomnav

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View

/**
 * Draws [view] as it now looks into a new bitmap of the view's size, so that a picture of it can
 * be slid in or out while the view itself is hidden.
 */
fun captureBitmap(view: View): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/**
 * Moves the [overlay] picture of [view] with the animated top edge, keeping the view's left,
 * right and height.
 */
class OverlayUpdateListener(
    private val overlay: BitmapDrawable,
    private val view: View,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val top = animation.animatedValue as Int
        overlay.setBounds(view.left, top, view.right, top + view.height)
    }
}
