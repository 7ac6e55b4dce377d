package semantics

import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag

/** Semantics set from outside a `semantics { }` block. */
object SemanticsHelper {

    /** Marks the node with [tag], for UI tests to find it. */
    @JvmStatic
    fun setTestTag(scope: SemanticsScope, tag: String) {
        scope.testTag = tag
    }

    /** Marks the node as a heading, so screen readers can jump to it (the support screens' titles). */
    @JvmStatic
    fun applySemantics(scope: SemanticsScope) {
        scope.heading()
    }
}
