package ui.callbacks

import app.chat.meeting.TextChatPresenter
import app.chat3.TextChatFragment
import androidx.fragment.app.Fragment
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import nb.features.savings.views.tink.TinkLandingPageFragmentV2
import nb.features.textchat.model.ChatResponseOption

/**
 * One class stands in for two lambda shapes. The primary constructor is private, so kind is only
 * ever set to 0 or 1 by the secondary constructors.
 */
class CallbackAdapter private constructor(
    // Which callback this adapts: 0 for the Tink landing page, otherwise the text chat
    val kind: Int,
    // Fragment the callback forwards to
    val targetA: Fragment
) : Function2<Any?, Any?, Any?> {

    // Adapts (Composer, Int) -> Unit for the Tink landing page content
    constructor(panelFragment: TinkLandingPageFragmentV2, @Suppress("UNUSED_PARAMETER") panelId: Int) : this(0, panelFragment)

    // Adapts (ChatResponseOption, String) -> Unit for the text chat
    constructor(fragment: TextChatFragment) : this(1, fragment)

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY", "UNUSED_VARIABLE")
    override fun invoke(p1: Any?, p2: Any?): Any {
        // The casts below assume the arguments match the lambda shape kind was built for. Any
        // other types throw ClassCastException.
        return when (kind) {
            0 -> {
                // Tink landing page content
                val composer = p1 as Composer
                val changed = p2 as Int
                // The landing page's content, run in the given composer as its compiled form is.
                val content: @Composable () -> Unit = { (targetA as TinkLandingPageFragmentV2).renderContent() }
                (content as (Composer, Int) -> Unit).invoke(composer, changed)
                // Both branches yield Unit, so callers typed as returning Unit receive it.
                Unit
            }
            else -> {
                // TextChatFragment multiple-choice callback
                val option = p1 as ChatResponseOption
                val chatResponse = p2 as String
                ((targetA as TextChatFragment).presenter as TextChatPresenter).handleOption(option, chatResponse)
                Unit
            }
        }
    }
}
