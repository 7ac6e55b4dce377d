package semantics

import androidx.compose.ui.semantics.testTag

/** Semantics set from outside a `semantics { }` block. */
object SemanticsHelper {

    /** Marks the node with [tag], for UI tests to find it. */
    @JvmStatic
    fun setTestTag(scope: SemanticsScope, tag: String) {
        scope.testTag = tag
    }
}
