package app.ui.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import K1.y_2

/**
 * Calls y_2.i on each semantics receiver with the enabled flag fixed at construction.
 */
class BooleanSemanticsSetter(
    val enabled: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        y_2.i(semantics, enabled)
    }
}
