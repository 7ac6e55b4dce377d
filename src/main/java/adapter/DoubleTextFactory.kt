/*
 * Builds a clickable, focusable, weighted double-text item in code and fills it from a
 * DoubleTextDetail. Each text is taken from its string first, then from its resource id, and is
 * otherwise null.
 */
package adapter

import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

class DoubleTextFactory : CreatingViewHolder<Any>() {
    override fun createView(context: Context): View {
        return NccDoubleTextItem(context).apply {
            clickable = true
            isFocusableItem = true
            isHorizontallyScrolling = true
            stretched = true
            weight = 5.0f
            forceSingleLineSecondary = true
            styledContext = context
            initWeightedLayout()
        }
    }

    override fun bind(detail: Any) {
        val details = detail as DoubleTextDetail
        val text = itemView as NccDoubleTextItem

        // The detail's text goes into the item's secondaryText, and its secondary text goes into
        // primaryText. A side with empty text and an id of 0 is left null.
        val primaryText = when {
            details.getText().isNotEmpty() -> details.getText()
            details.textResId != 0 -> text.context.getString(details.textResId)
            else -> null
        }
        text.secondaryText = primaryText

        text.primaryText = when {
            details.getSecondaryText().isNotEmpty() -> details.getSecondaryText()
            details.secondaryTextResId != 0 -> text.context.getString(details.secondaryTextResId)
            else -> null
        }

        // The content description is copied as it is, including null.
        text.contentDescription = details.contentDescription
    }
}
