package semantics

import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Semantics set from outside a `semantics { }` block. */
object SemanticsHelper {

    /** Marks the node with [tag], for UI tests to find it. */
    @JvmStatic
    fun setTestTag(scope: SemanticsPropertyReceiver, tag: String) {
        scope.testTag = tag
    }

    /** Marks the node as a heading, so screen readers can jump to it (the support screens' titles). */
    @JvmStatic
    fun applySemantics(scope: SemanticsPropertyReceiver) {
        scope.heading()
    }
}
