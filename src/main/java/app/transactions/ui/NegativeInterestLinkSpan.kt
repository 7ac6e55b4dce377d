/*
 * Clickable span for the negative interest text. A tap goes to the renderer's clickListener, which
 * is read at tap time, so a listener set after binding still applies. A null listener ignores the
 * tap. The span is drawn in the link text colour.
 */
package app.transactions.ui

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.cydalia.ncc.R as NccR

public class NegativeInterestLinkSpan(
    public val renderer: NegativeInterestRenderer,
    public val context: Context
) : ClickableSpan() {

    override fun onClick(view: View) {
        val clickListener = renderer.clickListener
        if (clickListener != null) {
            clickListener.onClick(view)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = context.getColor(NccR.color.ncc_linktext)
    }
}
