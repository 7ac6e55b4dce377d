/*
 * View holder that shows the negative interest warning. bind builds the secondary text from a
 * template with a link phrase inserted and attaches a NegativeInterestLinkSpan to that phrase. The
 * span forwards taps to clickListener. createView makes the top text view respond to link taps
 * when that view exists.
 */
package app.transactions.ui

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import adapter.CreatingViewHolder
import app.ui6.DebouncedClickListener
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R

public class NegativeInterestRenderer : CreatingViewHolder<Any>() {
    @JvmField
    public var clickListener: DebouncedClickListener? = null

    override fun bind(item: Any) {
        item as items.NegativeInterestItem
        val nccDoubleTextItem = itemView as NccDoubleTextItem
        val context = nccDoubleTextItem.context
        val negativeInterestLinkSpan = NegativeInterestLinkSpan(this, context)
        val string = context.getString(R.string.Accounts_Negative_Interest_Warning_Link)
        val string2 = context.getString(R.string.Accounts_Negative_Interest_Warning)
        // The link text is formatted into the warning template and found again by its first
        // occurrence; the span covers exactly its length from that index.
        val strD = String.format(string2, string)
        val iS3 = strD.indexOf(string)
        val length = string.length + iS3
        val spannableString = SpannableString(strD)
        spannableString.setSpan(negativeInterestLinkSpan, iS3, length, 17)
        nccDoubleTextItem.setSecondaryText(spannableString)
        // Clears the primary text on every bind, so no stale text is left from an earlier item.
        nccDoubleTextItem.setPrimaryText("")
    }

    override fun createView(context: Context): View {
        val view: View = NccDoubleTextItem(context, 1735212860, 0)
        // findViewById may return null, so the link handling is set only when the top text view is
        // present.
        val textView: TextView? = view.findViewById<TextView>(NccR.id.top_text)
        if (textView != null) {
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = 0
        }
        return view
    }
}
