/*
 * Serves as a no-argument click callback whose behaviour is picked by kind. first and second hold
 * the objects that branch needs and are cast to the expected types on every call. Kind 0 starts
 * offer loading and then calls second, and kinds 1 to 4 handle a chat option, text state, chat
 * scrolling and a transaction. Any other kind passes first to second when first is non-null.
 */
package app.rx.bridge

import android.view.View
import androidx.lifecycle.viewModelScope
import app.chat3.TextChatFragment
import kotlinx.coroutines.launch
import app.display.Displayable
import app.offers3.OfferLoadCoroutine
import app.offers3.OfferViewModel
import app.tink.model.TinkTransaction
import com.cydalia.ncc.NccButton
import androidx.compose.runtime.State
import nb.features.textchat.model.ChatResponseOption
import payment.ui.TransactionsPanelDelegate
import textchat.items.AgentMessageItem

class ClickHandler(val kind: Int, val first: Any?, val second: Any?) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = first as OfferViewModel
                // launch only schedules OfferLoadCoroutine on the IO dispatcher, so second runs
                // before loading has finished.
                viewModel.viewModelScope.launch(
                    viewModel.ioDispatcher,
                    block = OfferLoadCoroutine(viewModel)
                )
                (second as () -> Unit).invoke()
            }
            1 -> {
                val chatResponseOption = first as ChatResponseOption
                chatResponseOption.setVisited()
                (second as AgentMessageItem).onAction?.invoke(chatResponseOption, null)
            }
            2 -> {
                val textState = first as State<*>
                (textState.value as String?)?.let((second as (String) -> Unit)::invoke)
            }
            3 -> {
                (first as TextChatFragment).scrollToBottom()
                (second as NccButton).setVisibility(View.GONE)
            }
            4 -> {
                val panelDelegate = first as TransactionsPanelDelegate
                panelDelegate.presenter?.invoke(second as TinkTransaction)
            }
            else -> {
                (first as Displayable?)?.let((second as (Displayable) -> Unit)::invoke)
            }
        }
    }
}
