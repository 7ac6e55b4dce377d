/*
 * View holder that shows the deposit guarantee row. createView builds a double-text item and makes
 * its bottom text view respond to link taps. bind sets the secondary label and builds the primary
 * text from a template with a link phrase inserted. Only that phrase carries a RendererLinkSpan,
 * which sends taps to this renderer's clickListener.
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

public class DepositGuaranteeRenderer : CreatingViewHolder<Any>() {
    @JvmField
    public var clickListener: DebouncedClickListener? = null

    override fun bind(item: Any) {
        // The cast only checks the item's type; none of its data is used, because the row text
        // comes entirely from string resources.
        item as items.DepositGuaranteeItem
        val nccDoubleTextItem = itemView as NccDoubleTextItem
        nccDoubleTextItem.setSecondaryText(nccDoubleTextItem.context.getText(R.string.G_DepositGuarantee))
        val context = nccDoubleTextItem.context
        val rendererLinkSpan = RendererLinkSpan(this, context)
        val string = context.getString(R.string.Accounts_Deposit_Guarantee_Link)
        val string2 = context.getString(R.string.Accounts_Deposit_Guarantee_Available_Text)
        // The link text is formatted into the template, then found again by its first occurrence.
        // For example, "See %s" with "here" gives "See here", so the span covers 4 to 8.
        val strD = String.format(string2, string)
        val iS3 = strD.indexOf(string)
        val length = string.length + iS3
        val spannableString = SpannableString(strD)
        spannableString.setSpan(rendererLinkSpan, iS3, length, 17)
        nccDoubleTextItem.setPrimaryText(spannableString)
    }

    override fun createView(context: Context): View {
        val nccDoubleTextItem = NccDoubleTextItem(context, 1735212860, 0)
        nccDoubleTextItem.setPrimaryOnTop(false)
        nccDoubleTextItem.setAirySpacing(true)
        val textView = nccDoubleTextItem.findViewById<View>(NccR.id.bottom_text) as TextView
        // A ClickableSpan only receives taps when the text view has LinkMovementMethod. A
        // highlight colour of 0 is fully transparent, so no tap highlight appears behind the link.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = 0
        return nccDoubleTextItem
    }
}
