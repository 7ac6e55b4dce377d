/*
 * Marks the node as a heading for accessibility services. AccountListItem applies it to its
 * section titles.
 */
package app.ui.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

object SemanticsConfigurer : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.heading()
    }
}
