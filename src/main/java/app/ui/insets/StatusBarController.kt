package app.ui.insets

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Controls the system bars and the keyboard of a window through [WindowInsetsControllerCompat].
 */
class StatusBarController(controller: WindowInsetsControllerCompat) {

    @JvmField
    val impl: Impl = Impl(controller)

    /** Does the work of [StatusBarController]. */
    class Impl(private val controller: WindowInsetsControllerCompat) {

        /** Shows the soft keyboard of the window. */
        fun showKeyboard() {
            controller.show(WindowInsetsCompat.Type.ime())
        }
    }
}
