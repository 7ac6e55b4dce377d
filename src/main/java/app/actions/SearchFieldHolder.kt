/*
 * Shows a TextHolder's text in a search input that is the item view itself.
 */
package app.actions

import android.text.InputType
import adapter.ViewHolderBase
import com.cydalia.ncc.NccInputField

class SearchFieldHolder : ViewHolderBase<TextHolder>() {
    lateinit var searchEditText: NccInputField

    override fun initViews() {
        // The item view must itself be an NccInputField, or this cast throws. The flags ask for
        // plain text with sentence capitals and no suggestions.
        searchEditText = itemView as NccInputField
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
    }

    override fun bind(item: TextHolder) {
        searchEditText.setText(item.text)
    }
}
