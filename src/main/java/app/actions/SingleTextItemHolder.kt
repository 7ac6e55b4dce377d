/*
 * A list row holder that builds an NccSingleTextItem in createView and keeps it in nameText. bind
 * then copies a NameValuePair's name and flag into that view, so createView must run first.
 */
package app.actions

import android.content.Context
import android.view.View

import com.cydalia.ncc.NccSingleTextItem

import adapter.CreatingViewHolder

/**
 * Shows a name with a checked state.
 */
class SingleTextItemHolder : CreatingViewHolder<Any>() {

    lateinit var nameText: NccSingleTextItem

    override fun bind(item: Any) {
        val entry = item as NameValuePair
        nameText.primaryText = entry.name
        nameText.itemChecked = entry.flag
    }

    override fun createView(context: Context): View = NccSingleTextItem(context, 1163752693).also {
        nameText = it
    }
}
