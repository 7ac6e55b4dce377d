/*
 * Gives a plain TextView row the medium start and end margins once in initViews; no bottom margin
 * is set, unlike the other rows here.
 */
package app.pfm.adapters

import adapter.ViewHolderBase
import android.view.ViewGroup
import android.widget.TextView
import app.model.holders.MarginItem
import com.cydalia.ncc.R

class MarginTextHolder : ViewHolderBase<MarginItem>() {
    override fun initViews() {
        // A null itemView throws with the message "rootView", and a root that is not a TextView
        // throws ClassCastException.
        val text = (itemView ?: throw NullPointerException("rootView")) as TextView
        val margin  = text.resources.getDimensionPixelSize(R.dimen.ncc_margin_medium)
        with(text.layoutParams as ViewGroup.MarginLayoutParams){
            marginStart = margin
            marginEnd = margin
            text.layoutParams = this
        }
    }

    override fun bind(item: MarginItem) {

    }
}
