/*
 * Queues nodes paired with a key, then in one pass walks the subtree below each queued node to
 * find LayoutNodes that read that key, and notifies each node it finds once. Two pairs of parallel
 * vectors hold the queue: entry i of layoutNodes goes with entry i of layoutCallbacks, and entry i
 * of observers goes with entry i of observerCallbacks, so each pair must grow and shrink together.
 * scheduleUpdates hands a single draining block to owner.K, guarded by isPending. visitSubtreeIf
 * does the tree walk and stops beneath any node that provides the key itself.
 */
package app.components

import app.collection.MutableVector
import androidx.compose.ui.platform.AndroidComposeView
import app.tracking.store.ComposeNodeFactoryHolder
import app.tracking.store.LayoutModifierNode
import app.tracking.store.LayoutNode
import app.tracking.store.NodeStack
import modifier.Modifier
import app.checks.Preconditions
import java.util.HashSet

class OwnerSnapshotObserver(owner: AndroidComposeView) {

    val owner = owner

    /**
     * Each vector starts with room for 16 entries and size 0. The pass reads both vectors of a
     * pair by the same index, so an entry without a partner at that index makes the cast there
     * fail.
     */
    val layoutNodes = MutableVector<LayoutNode>(arrayOfNulls(16), 0)
    val layoutCallbacks = MutableVector<LambdaHolder<*>>(arrayOfNulls(16), 0)
    val observers = MutableVector<ComposeNodeFactoryHolder>(arrayOfNulls(16), 0)
    val observerCallbacks = MutableVector<LambdaHolder<*>>(arrayOfNulls(16), 0)

    /**
     * Set when a draining block is handed to owner.K and cleared when that block starts. While it
     * is set, further calls queue nothing. Because the block clears it before draining, a call
     * made during draining queues a new block.
     */
    var isPending = false

    // Schedules one pass on the owner that walks all queued nodes and notifies the collected consumers.
    fun scheduleUpdates() {
        if (!isPending) {
            isPending = true
            owner.K {
                isPending = false
                // A set, so a LayoutNode reached from several queued entries is collected and
                // notified only once.
                val nodes = HashSet<LayoutNode>()
                val observerContent = observers.content
                val observerCount = observers.size
                // Holder entries are drained before layout entries. An entry whose start node is
                // detached is skipped and then discarded by the clear that follows, not kept for a
                // later pass.
                for (index in 0 until observerCount) {
                    val observer = observerContent[index] as ComposeNodeFactoryHolder
                    val path = observerCallbacks.content[index] as LambdaHolder<*>
                    // The walk for a holder starts at the head of its node chain, and only if that
                    // head is attached.
                    val head = observer.nodes.head
                    if (head.isAttached) {
                        visitSubtreeIf(head, path, nodes)
                    }
                }
                // Clearing after the loop, rather than per entry, keeps both vectors of the pair
                // aligned while they are read.
                observers.clear()
                observerCallbacks.clear()
                val layoutContent = layoutNodes.content
                val layoutCount = layoutNodes.size
                for (index in 0 until layoutCount) {
                    val layoutNode = layoutContent[index] as LayoutNode
                    val callback = layoutCallbacks.content[index] as LambdaHolder<*>
                    if (layoutNode.isAttached) {
                        visitSubtreeIf(layoutNode, callback, nodes)
                    }
                }
                layoutNodes.clear()
                layoutCallbacks.clear()

                // Consumers are notified only after both queues are drained and cleared, in the
                // set's iteration order, which is unspecified.
                for (node in nodes) {
                    node.notifyConsumer()
                }
            }
        }
    }

    companion object {

        // Walks the attached subtree below the start node, collecting consumers that read the key
        // and skipping everything below a node that provides the key itself.
        fun visitSubtreeIf(start: Modifier.Node, key: LambdaHolder<*>, set: HashSet<LayoutNode>) {
            // Precondition: the start node must be attached; otherwise Preconditions.fail is
            // called with the message below.
            if (!start.node.isAttached) {
                Preconditions.fail("visitSubtreeIf called on an unattached node")
            }
            // An explicit stack replaces recursion. It is seeded with the root's child, or, when
            // that child is null, with whatever NodeStack.addChildren adds for the root.
            val stack = MutableVector<Modifier.Node>(arrayOfNulls(16), 0)
            val root = start.node
            val firstChild = root.child
            if (firstChild == null) {
                NodeStack.addChildren(stack, root)
            } else {
                stack.add(firstChild)
            }
            outer@ while (true) {
                if (stack.size != 0) {
                    // Taking the last entry makes the walk last-in, first-out, so the most
                    // recently pushed nodes are examined first.
                    val index = stack.size - 1
                    val current: Modifier.Node = stack.removeAt(index)
                    // When bit 32 is clear in aggregateChildKindSet, the chain scan is skipped and
                    // only the children are pushed.
                    if ((current.aggregateChildKindSet and 32) != 0) {
                        var chainNode: Modifier.Node? = current
                        while (chainNode != null) {
                            // Only chain nodes whose own kindSet has bit 32 are examined. Each
                            // such node becomes the first candidate, and pending holds further
                            // candidates found among delegates.
                            if ((chainNode.kindSet and 32) != 0) {
                                var candidate: Modifier.Node? = chainNode
                                var pending: MutableVector<Modifier.Node>? = null
                                while (candidate != null) {
                                    if (candidate is ComponentHost) {
                                        if (candidate is LayoutNode) {
                                            // A LayoutNode is collected only if its element is
                                            // GroundsOfDisputeData and its readValues contain this
                                            // exact key. A node that both reads and provides the
                                            // key is still collected before the walk stops beneath
                                            // it.
                                            if (
                                                candidate.element is GroundsOfDisputeData && candidate.readValues.contains(
                                                    key
                                                )
                                            ) {
                                                set.add(candidate)
                                            }
                                        }

                                        // A host providing the key ends work on current:
                                        // continue@outer jumps past NodeStack.addChildren, so
                                        // nothing below current is visited, while nodes already on
                                        // the stack still are.
                                        if (candidate.providedValues.contains(key)) {
                                            continue@outer
                                        }
                                    } else if ((candidate.kindSet and 32) != 0 && (candidate is LayoutModifierNode)) {
                                        val modifierNode = candidate as LayoutModifierNode
                                        var delegate = modifierNode.delegate

                                        // Counts delegates with bit 32 set. Take delegates A
                                        // (set), B (clear) and C (set): A becomes the candidate;
                                        // at C, A and C both move into pending and candidate
                                        // becomes null, so count ends at 2.
                                        var count = 0

                                        while (delegate != null) {
                                            if ((delegate.kindSet and 32) != 0) {
                                                ++count
                                                if (count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (pending == null) {
                                                        pending =
                                                            MutableVector<Modifier.Node>(
                                                                arrayOfNulls(
                                                                    16
                                                                ), 0
                                                            )
                                                    }
                                                    if (candidate != null) {
                                                        pending.add(candidate)
                                                        candidate = null
                                                    }
                                                    pending.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // With exactly one such delegate, that delegate replaces
                                        // the candidate and is rechecked by the same loop without
                                        // touching pending. With none or several, the next
                                        // candidate comes from pending.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // Takes the next candidate from pending; the candidate loop
                                    // ends once this gives null.
                                    candidate = NodeStack.pop(pending)
                                }
                            }
                            // Moves on to the next node in current's chain through child.
                            chainNode = chainNode.child
                        }
                    }
                    // Children are pushed only for nodes not stopped by a provider, and this is
                    // what prunes provider subtrees.
                    NodeStack.addChildren(stack, current)
                } else {
                    // An empty stack means the whole subtree has been visited.
                    return
                }
            }
        }
    }
}
