package app.ui.semantics

import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
/** Semantics flags set from plain lambdas (outside a Modifier chain). */
object SemanticsFlags {
    /** Marks the element as a heading, as [asHeading] does, so screen readers can jump to it. */
    @JvmStatic
    fun mark(scope: SemanticsPropertyReceiver) {
        scope.heading()
    }
}
