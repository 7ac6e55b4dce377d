package app.animations

import android.view.View

/**
 * Slides a screen's bottom sheet view between expanded (fully shown) and collapsed (only its top
 * [peekHeight] pixels shown) by animating its vertical translation.
 */
object BottomSheetAnimations {

    private const val DEFAULT_DURATION = 250L

    fun collapse(sheet: View, peekHeight: Int = 0, duration: Long = DEFAULT_DURATION) {
        sheet.animate().cancel()
        sheet.animate()
            .translationY((sheet.height - peekHeight).coerceAtLeast(0).toFloat())
            .setDuration(duration)
            .start()
    }

    fun expand(sheet: View, duration: Long = DEFAULT_DURATION) {
        sheet.animate().cancel()
        sheet.animate().translationY(0f).setDuration(duration).start()
    }

    /** Stops any slide and puts the sheet back where its layout placed it. */
    fun reset(sheet: View) {
        sheet.animate().cancel()
        sheet.translationY = 0f
    }
}
