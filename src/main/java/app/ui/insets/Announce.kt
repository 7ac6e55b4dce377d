package app.ui.insets

import android.view.View

/** Has accessibility services speak [text] now, on behalf of this view. */
fun View.announce(text: CharSequence) {
    announceForAccessibility(text)
}
