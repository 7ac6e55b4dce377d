/*
 * Builds a single-text item whose primary text view responds to link taps, and binds a
 * PrimaryTextItem's text into it.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.R

class LinkTextFactory : CreatingViewHolder<Any>() {

    /**
     * Only createView sets this field, so createView must have run on this instance before bind is
     * called.
     */
    lateinit var textItem: NccSingleTextItem

    override fun createView(context: Context): View {
        textItem = NccSingleTextItem(context, 1163752690)
        textItem.findViewById<TextView>(R.id.primary_text)?.run {
            movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the tap highlight on links.
            highlightColor = Color.TRANSPARENT
        }
        return textItem
    }

    override fun bind(item: Any) {
        val singleText = item as PrimaryTextItem
        textItem.setPrimaryText(singleText.text)
    }
}
