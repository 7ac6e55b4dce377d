/*
 * Sets a view's padding to a base Padding plus the current window insets, and the mode picks which
 * sides change and which inset mask is read. Modes 0 and 3 set left and right only and return
 * false. The other modes return true.
 */
package app.actions

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetsPaddingApplier(val mode: Int) : (View, WindowInsetsCompat, Padding) -> Boolean {
    override fun invoke(p1: View, p2: WindowInsetsCompat, p3: Padding): Boolean = when (mode) {
        0 -> {
            val v = p1
            val w = p2
            val p = p3
            // The base padding is added to the inset, never to the view's current padding, so each
            // call gives the same result: base left 16 with inset left 24 gives 40 every time.
            val i = w.getInsets(647)
            v.setPadding(p.left + i.left, v.getPaddingTop(), p.right + i.right, v.getPaddingBottom())
            false
        }

        1 -> {
            val v = p1
            val w = p2
            val p = p3
            val i = w.getInsets(519)
            // Only the bottom changes here, read from mask 519 rather than 647.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), p.bottom + i.bottom)
            true
        }

        2 -> {
            val v = p1
            val w = p2
            val p = p3
            val i = w.getInsets(647)
            // All four sides are replaced by base plus inset.
            v.setPadding(p.left + i.left, p.top + i.top, p.right + i.right, p.bottom + i.bottom)
            true
        }

        3 -> {
            val v = p1
            val w = p2
            val p = p3
            val i = w.getInsets(647)
            // Same padding and return value as mode 0.
            v.setPadding(p.left + i.left, v.getPaddingTop(), p.right + i.right, v.getPaddingBottom())
            false
        }

        else -> {
            val v = p1
            val w = p2
            val p = p3
            val i = w.getInsets(647)
            // Left, right and bottom get base plus inset; the current top padding is kept.
            v.setPadding(p.left + i.left, v.getPaddingTop(), p.right + i.right, p.bottom + i.bottom)
            true
        }
    }
}
