package app.ui.callbacks

import K1.B_2
import K1.y_2

/**
 * Calls y_2.i on each semantics receiver with the enabled flag fixed at construction.
 */
class BooleanSemanticsSetter(
    val enabled: Boolean,
) : (B_2) -> Unit {

    override fun invoke(semantics: B_2) {
        y_2.i(semantics, enabled)
    }
}
