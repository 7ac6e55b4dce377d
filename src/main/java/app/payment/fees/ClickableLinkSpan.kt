/*
 * Link span whose tap runs the given action instead of URL handling, drawn in the ncc_linktext
 * colour.
 */
package app.payment.fees

import android.content.Context
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

import com.cydalia.ncc.R

class ClickableLinkSpan(val context: Context, url: String, val onClickAction: () -> Unit) :
    URLSpan(url) {

    override fun onClick(widget: View) {
      onClickAction.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
      // Default styling goes first, so the colour set next overrides it.
      super.updateDrawState(ds)
      ds.setColor(context.getColor(R.color.ncc_linktext))
    }
  }
