package app.mellenix.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import actions.ActionLinkHandler
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.bravelix.BraveLixBottomSheet
import app.chat3.FeedbackHandler
import app.chat3.TextChatFragment
import app.common.features.ExpandableState
import app.chat3.ChatResponseLambda
import app.ui.callbacks.DeferredActions
import textchat.items.AgentMessageItem

/**
 * One callback object whose action on [target] is chosen by [kind]: 2 tracks the expansion of a
 * disturbance banner, 3 binds the handlers of an agent message of the chat history, 4 hides the
 * agreement sheet while a switch is in progress, and 6 opens a link in the browser.
 */
class MelleNixCallbacks(
    private val kind: Int,
    private val target: Any?,
) : (Any?) -> Unit, Observer<Any?> {

    override fun invoke(value: Any?) {
        when (kind) {
            2 -> {
                // target is the banner's message; the value is the expanded view.
                val message = target as ExpandableState
                Analytics.trackInteraction("customer-alert-expand", InteractionEvent.ComponentType.EXPAND, message.id)
            }
            3 -> {
                // The same handlers as TextChatFragment.addMessage binds to a new agent message.
                val fragment = target as TextChatFragment
                val item = value as AgentMessageItem
                item.onLinkClick = ActionLinkHandler(6, fragment)
                item.onFeedback = FeedbackHandler(0, fragment)
                item.onAction = ChatResponseLambda(0, fragment)
                item.onDeferredAction = DeferredActions(8, fragment)
            }
            4 -> (target as BraveLixBottomSheet).setSheetHidden(value as Boolean)
            else -> {
                // target is the view that shows the link; the value is its URL.
                val view = target as View
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value as String)))
            }
        }
    }

    override fun onChanged(value: Any?) = invoke(value)
}
