/*
 * A text span that runs the given DateFilterAction when tapped and draws its text in the
 * ncc_linktext color from resources, after the default link styling.
 */
package app.portfolio

import Ha.DateFilterAction
import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.cydalia.ncc.R

class LinkClickSpan(
    val action: DateFilterAction,
    val context: Context
) : ClickableSpan() {

    override fun onClick(view: View) {
        action.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = context.getColor(R.color.ncc_linktext)
    }
}
