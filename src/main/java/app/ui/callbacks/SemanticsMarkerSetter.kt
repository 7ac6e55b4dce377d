package app.ui.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import K1.y_2

/**
 * Holds no state, so one shared object serves every caller; it only calls y_2.e.
 */
object SemanticsMarkerSetter : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        y_2.e(semantics)
    }
}
