package app.ui.callbacks

import K1.B_2
import K1.y_2

/**
 * Holds no state, so one shared object serves every caller; it only calls y_2.e.
 */
object SemanticsMarkerSetter : (B_2) -> Unit {

    override fun invoke(semantics: B_2) {
        y_2.e(semantics)
    }
}
