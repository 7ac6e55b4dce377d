/*
 * Renders a ProviderLabel as one line that joins the resource label, the provider name and the
 * optional suffix with spaces.
 */
package app.ui.delegates

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccSingleTextItem

internal class DradeVikDelegate : CreatingViewHolder<ProviderLabel>() {

    override fun createView(context: Context): View = NccSingleTextItem(context, 1163752690)

    override fun bind(item: ProviderLabel) {
        with(itemView as NccSingleTextItem) {
            // A null suffix becomes an empty string, so label "From", provider "X" and no suffix
            // give "From X ".
            setPrimaryText("${context.resources.getText(item.labelResId)} ${item.providerName} ${item.suffix ?: ""}")
        }
    }
}
