/*
 * Builds a header that is marked as an accessibility heading and binds it from a
 * KeyedSingleDetail.
 */
package adapter

import android.content.Context
import android.view.View
import app.ui.insets.AccessibilityUtils
import com.cydalia.ncc.NccHeader

class HeaderFactory : CreatingViewHolder<Any>() {
    override fun createView(context: Context): View {
        return NccHeader(context).apply { AccessibilityUtils.setAccessibilityHeading(this, true) }
    }

    override fun bind(item: Any) {
        val details = item as KeyedSingleDetail
        val text = itemView as NccHeader
        // A nonzero resource id wins over the plain text. A backgroundResId of 0 clears the view's
        // background.
        if (details.textResId != 0) {
            text.setText(details.textResId)
        } else {
            text.text = details.getText()
        }
        itemView.setBackgroundResource(details.backgroundResId)
    }
}
