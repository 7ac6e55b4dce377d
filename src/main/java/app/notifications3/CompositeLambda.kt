package app.notifications3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.chat3.TextChatFragment
import app.lambdas.ActionInvoker
import bank.transactions.TransactionSourceImpl
import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import notifications3.NotificationItem
import notifications3.NotificationUiState
import textchat.items.AgentJoinedItem
import textchat.items.ChatEvent
import textchat.items.WaitIndicatorItem

/**
 * Several single-argument lambdas sharing one class; [kind] selects which one runs.
 */
class CompositeLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Each kind casts first, second and arg to its own types; a mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> {
                // LazyColumn content: one row per notification
                val scope = arg as LazyListScope
                val notifications = first as List<NotificationUiState>
                val onNotificationClick = second as (NotificationItem) -> Unit
                scope.items(notifications) { notification ->
                    NotificationRow(notification, onNotificationClick)
                }
                return Unit
            }
            1 -> {
                val event = arg as ChatEvent?
                val lastItem = first as Ref.ObjectRef<ChatEvent?>
                // remember the latest item of either tracked type, else keep the previous one
                var current: ChatEvent? = event as? WaitIndicatorItem
                // A WaitIndicatorItem wins over an AgentJoinedItem; any other event keeps the
                // previous tracked item.
                if (current == null) {
                    current = (event as? AgentJoinedItem) ?: lastItem.element
                }
                lastItem.element = current
                // A null event leaves lastItem unchanged, then throws here.
                val item = event!!
                val fragment = second as TextChatFragment
                item.attachListener(ActionInvoker(2, fragment, item))
                return item
            }
            2 -> {
                // Only the argument's type is checked; the key passed to load comes from second.
                // This is the loader TransactionCache.getCachedProduct runs for a loan's id: the
                // loan transactions of that product, under the loans prefix.
                arg as String
                val source = first as TransactionSourceImpl
                return source.api.getLoanTransactions(source.loanPrefix, second as String)
            }
            else -> {
                val builder = arg as ClassSerialDescriptorBuilder
                builder.element("first", (first as KSerializer<*>).descriptor)
                builder.element("second", (second as KSerializer<*>).descriptor)
                return Unit
            }
        }
    }
}
