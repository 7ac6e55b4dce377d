/*
 * Two-argument callback whose kind picks its job: kind 0 passes a chat response option and title
 * from a TextChatFragment to its presenter, and any other kind draws a sub-category label in
 * Compose.
 */
package app.chat3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.disturbance.showSubCategoryLabel
import app.chat.meeting.TextChatPresenter
import runtime.ComposeUtils
import nb.features.textchat.model.ChatResponseOption
import app.payments.accounts.ProductSubCategory

class ChatResponseLambda(
    private val kind: Int,
    @JvmField val receiver: Any,
) : Function2<Any?, Any?, Any?> {

    /**
     * Always builds kind 2 with the sub-category as receiver; changed is not used.
     */
    constructor(subCategory: ProductSubCategory, changed: Int) : this(2, subCategory)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val option = p1 as ChatResponseOption
                val title = p2 as String?
                ((receiver as TextChatFragment).presenter as TextChatPresenter).handleOption(option, title)
                return Unit
            }

            else -> {
                // Here p1 must be a Composer and p2 an Int, or the casts throw ClassCastException.
                val composer = p1 as Composer
                p2 as Int
                val content: @Composable () -> Unit = { showSubCategoryLabel(receiver as ProductSubCategory) }
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (Composer, Int) -> Unit).invoke(composer, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
