/*
 * Renders a BigDecimal cash amount as a single-text row. The fixed available-cash string is the
 * label, and the amount is formatted by NumberFormats.format.
 */
package app.ui.delegates

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.factories.NumberFormats
import com.cydalia.ncc.NccSingleTextItem
import java.math.BigDecimal
import faq.model.common.uitoolkit.R

internal class AvailableCashDelegate : CreatingViewHolder<BigDecimal>() {

    override fun createView(context: Context): View = NccSingleTextItem(context, 1163752691)

    override fun bind(item: BigDecimal) {
        with(itemView as NccSingleTextItem) {
            // The label is the same for every row; only the number changes with the bound item.
            setPrimaryText(context.resources.getText(R.string.PFM_HH_Investments_AvailableCash))
            setNumberText(NumberFormats.format(null, item))
        }
    }
}
