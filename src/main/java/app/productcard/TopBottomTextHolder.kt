/*
 * Binds a top/bottom item's formatted top text and its description into two text views found in
 * initViews.
 */
package app.productcard

import adapter.ViewHolderBase
import android.widget.TextView
import com.cydalia.ncc.R as NccResources
import items.TopBottomItem

internal class TopBottomTextHolder() : ViewHolderBase<TopBottomItem>() {
    private lateinit var topText: TextView
    private lateinit var bottomText: TextView

    override fun initViews() {
        topText = itemView.findViewById(NccResources.id.top_text)
        bottomText = itemView.findViewById(NccResources.id.bottom_text)

    }

    override fun bind(item: TopBottomItem) {
        topText.text = item.getFormattedTopText()
        bottomText.text = item.description
        // Multi-line mode is set on every bind so the description can wrap over several lines.
        bottomText.setSingleLine(false)
    }

}
