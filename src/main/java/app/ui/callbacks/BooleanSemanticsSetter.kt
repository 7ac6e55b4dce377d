package app.ui.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

/**
 * Sets selected on each semantics receiver to the enabled flag fixed at construction.
 */
class BooleanSemanticsSetter(
    val enabled: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.selected = enabled
    }
}
