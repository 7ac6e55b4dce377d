/*
 * Builds a header marked as an accessibility heading and binds a BankHeaderItem's text, tag and
 * themed background.
 */
package adapter

import android.content.Context
import android.view.View
import app.ui.insets.AccessibilityUtils
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.NccHeader

class TaggedHeaderFactory : CreatingViewHolder<Any>() {

    override fun createView(context: Context): View {
        return NccHeader(context).apply { AccessibilityUtils.setAccessibilityHeading(this, true) }
    }

    override fun bind(item: Any) {
        val headerItem = item as BankHeaderItem
        val text = itemView as NccHeader

        // A nonzero topPadding is used as the string resource for the text; otherwise title is
        // shown.
        if (headerItem.topPadding != 0) {
            text.setText(headerItem.topPadding)
        } else {
            text.text = headerItem.title
        }

        // headerType is stored as the view's tag, and bottomPadding is resolved through the theme
        // to give the background resource.
        text.tag = headerItem.headerType
        text.setBackgroundResource(itemView.context.resolveThemeResourceId(headerItem.bottomPadding))
    }
}
