package app.ui.callbacks

import K1.y_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Applies the enabled flag to whichever semantics receiver it is invoked with.
 */
class SemanticsFlagSetter(
    val enabled: Boolean
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        y_2.i(semantics, enabled)
    }
}
