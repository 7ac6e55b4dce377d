/*
 * Binds a content item's title to the primary_text view that initViews looks up once; bind must
 * run after initViews because contentTitle is lateinit.
 */
package app.productcard

import adapter.ViewHolderBase
import android.widget.TextView
import com.cydalia.ncc.R as NccResources
import items.ContentItem

internal class ContentTitleHolder : ViewHolderBase<ContentItem>() {
    private lateinit var contentTitle: TextView

    override fun initViews() {
        contentTitle = itemView.findViewById(NccResources.id.primary_text)
    }

    override fun bind(item: ContentItem) {
        contentTitle.text = item.title

    }

}
