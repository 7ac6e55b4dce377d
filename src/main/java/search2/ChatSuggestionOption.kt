/*
 * Search option offering the chatbot, with view id chatbot-suggestion and the chatbot drawable as
 * its default icon.
 */
package search2

import app.flow2.BaseSearchOption
import nb.features.search.R

data class ChatSuggestionOption(
    override var title: String,
    override val iconResId: Int = R.drawable.ic_chatbot,
    override val tintIcon: Boolean = true,
) : BaseSearchOption(
        title = title,
        iconResId = iconResId,
        tintIcon = true,
        viewId = "chatbot-suggestion",
    )
