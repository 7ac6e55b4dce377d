/*
 * Shows a LinkItemModel as a single text row with its title and icon. createView stores the
 * created item so bind can update it without casting itemView.
 */
package app.loan.items

import adapter.CreatingViewHolder
import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.cydalia.ncc.NccSingleTextItem

internal class SingleTextIconDelegate : CreatingViewHolder<Any>() {
    /**
     * Set only by createView, so bind must not run before it.
     */
    private lateinit var singleTextItem: NccSingleTextItem
    override fun bind(item: Any) {
        item as LinkItemModel
        singleTextItem.setPrimaryText(itemView.context.getString(item.titleRes))
        singleTextItem.setIconDrawable(AppCompatResources.getDrawable(itemView.context, item.iconRes))
    }

    override fun createView(context: Context) =
        NccSingleTextItem(context, 1163752695, true)
            .also { singleTextItem = it }
}
