/*
 * Returns the View that hosts a Compose modifier node, failing through Checks when the node is not
 * attached.
 */
package app.tracking.store

import android.view.View
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireView as requireNodeView
import preconditions.Checks

object NodeViews {

    fun requireView(node: DelegatableNode): View {
        if (!node.node.isAttached) {
            Checks.fail("Cannot get View because the Modifier node is not currently attached.")
        }
        return node.requireNodeView()
    }
}
