/*
 * Binds a PresentedDetail to key and value text views that initViews finds by id. initViews must
 * run before bind.
 */
package adapter

import android.widget.TextView
import com.cydalia.ncc.R

class KeyValueHolder : ViewHolderBase<Any>() {
    lateinit var keyView: TextView
    lateinit var valueView: TextView

    override fun initViews() {
        keyView = itemView.findViewById(R.id.top_text)
        valueView = itemView.findViewById(R.id.bottom_text)
    }

    override fun bind(item: Any) {
        val details = item as PresentedDetail

        // Each side prefers the plain string, then the resource read through getText, which keeps
        // styled spans. If neither is set, it shows empty text.
        keyView.text = when {
            details.getText().isNotEmpty() -> details.getText()
            details.textResId != 0 -> keyView.context.getText(details.textResId)
            else -> ""
        }

        valueView.text = when {
            details.getSecondaryText().isNotEmpty() -> details.getSecondaryText()
            details.secondaryTextResId != 0 -> valueView.context.getText(details.secondaryTextResId)
            else -> ""
        }
    }
}
