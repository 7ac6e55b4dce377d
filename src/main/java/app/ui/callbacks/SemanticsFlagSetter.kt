/*
 * Sets the node's selected semantics flag to the stored enabled value, for use as a semantics
 * block.
 */
package app.ui.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

class SemanticsFlagSetter(
    val enabled: Boolean
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.selected = enabled
    }
}
