package util

import android.view.View
import app.ui.util.ActivityUtils

/** Keyboard helpers of the form screens. */
object KeyboardHelper {

    /** Hides the soft keyboard shown for [view]'s window; nothing happens for a null view. */
    @JvmStatic
    fun hide(view: View?) = ActivityUtils.hideKeyboard(view)
}
