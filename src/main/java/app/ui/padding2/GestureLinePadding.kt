package app.ui.padding2

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * An inset listener for [setupEdgeToEdge]: keeps the view's horizontal padding as it was and adds
 * the navigation bar's bottom inset (the gesture line) to the bottom padding, so the last content
 * can scroll clear of it. The insets are consumed.
 */
fun applyKeepHorizontalGestureLine(view: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
    val navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    view.setPadding(padding.left, view.paddingTop, padding.right, padding.bottom + navigationBar.bottom)
    return true
}
