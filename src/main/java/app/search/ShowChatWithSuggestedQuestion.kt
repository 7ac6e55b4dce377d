/*
 * DialogOption value pairing a non-null question with an optional chat status holder.
 */
package app.search

import app.browser.ChatStatusHolder

data class ShowChatWithSuggestedQuestion(val question: String, val chatStatusHolder: ChatStatusHolder?) : DialogOption
