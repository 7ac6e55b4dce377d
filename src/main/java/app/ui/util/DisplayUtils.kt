/*
 * Converts between dp and pixels with the current display density, reads the screen width, and
 * reports the system bar safe area in dp. getSystemBarInsets reuses pxToDp, so its result is in
 * the same units that pxToDp returns.
 */
package app.ui.util

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.roundToInt

object DisplayUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    @JvmStatic
    fun pxToDp(context: Context, px: Float): Int {
        return (px / context.resources.displayMetrics.density).roundToInt()
    }

    /**
     * Returns null when the view is null or when it has no root window insets.
     */
    fun getSystemBarInsets(view: View?): SafeAreaInsets? {
        if ( view == null ) {
            return null
        }

        var insets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(view)

        if ( insets == null ) {
            return null
        }

        val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val displayCutout =
            insets.getInsets(WindowInsetsCompat.Type.displayCutout())

        //Layout safe area
        val top = max(statusBar.top, displayCutout.top)
        // Each side takes the larger of the status bar and the display cutout, e.g. status top 63
        // px and cutout top 80 px give 80.
        val bottom = max(statusBar.bottom, displayCutout.bottom)
        val left = max(statusBar.left, displayCutout.left)
        val right = max(statusBar.right, displayCutout.right)

        val context = view.context

        // The argument order is left, top, right, bottom, all in dp, so 80 px at density 2.75
        // becomes 29.
        return SafeAreaInsets(
            pxToDp(context, left.toFloat()),
            pxToDp(context, top.toFloat()),
            pxToDp(context, right.toFloat()),
            pxToDp(context, bottom.toFloat())
        )
    }
}
