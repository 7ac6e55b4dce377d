package actions

import app.chat3.TextChatFragment

/**
 * The link handler of an agent's chat message: the URL the user tapped in the message text.
 * Kind 6 (the only one its callers build) has the [TextChatFragment] as target and opens the
 * link there, in a custom tab where one is supported.
 */
class ActionLinkHandler(val kind: Int, val target: Any?) : (String) -> Any? {

    override fun invoke(url: String): Any? {
        when (kind) {
            6 -> (target as TextChatFragment).openLink(url)
            else -> throw IllegalArgumentException("Unknown link handler kind $kind")
        }
        return Unit
    }
}
