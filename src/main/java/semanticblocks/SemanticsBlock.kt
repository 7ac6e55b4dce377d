package semanticblocks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * A semantics block that labels the node with [text], so screen readers read the text shown.
 * [kind] tells the call sites' blocks apart; each of them labels the node.
 */
class SemanticsBlock(val text: String, val kind: Int) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.contentDescription = text
    }
}
