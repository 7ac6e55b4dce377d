package app.ui.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * With [enabled] true, keeps the view's content clear of the system bars and display cutout at its
 * left and right edges by adding their insets to the padding the view had when this was called.
 * With [enabled] false, the view goes back to that padding and stops following the insets.
 */
fun View.withInset(enabled: Boolean) {
    val start = paddingLeft
    val end = paddingRight
    if (!enabled) {
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
        setPadding(start, paddingTop, end, paddingBottom)
        return
    }
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        view.setPadding(start + bars.left, view.paddingTop, end + bars.right, view.paddingBottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
