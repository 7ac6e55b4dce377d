/*
 * Binds a PrimarySecondaryDetail to two text views that initViews finds by id in itemView.
 * initViews must run before bind, because bind uses those lateinit views.
 */
package adapter

import android.widget.TextView
import com.cydalia.ncc.R

class DetailTextHolder : ViewHolderBase<Any>() {
    lateinit var primaryView: TextView
    lateinit var secondaryView: TextView

    override fun initViews() {
        primaryView = itemView.findViewById(R.id.single_detail_primary)
        secondaryView = itemView.findViewById(R.id.single_detail_secondary)
    }

    override fun bind(item: Any) {
        val details = item as PrimarySecondaryDetail

        // A nonzero resource id wins over the plain text, so a detail that has both shows the
        // resource string.
        primaryView.text = when {
            details.textResId != 0 -> primaryView.context.getString(details.textResId)
            else -> details.getText()
        }

        secondaryView.text = when {
            details.secondaryTextResId != 0 -> secondaryView.context.getString(details.secondaryTextResId)
            else -> details.getSecondaryText()
        }
    }
}
