/*
 * View holder that shows a Coverage as one row with its name and formatted total, built in
 * createView as an NccSingleTextItem with airy spacing.
 */
package ui.items2

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccSingleTextItem
import app.products.CurrencyUtils
import formatting.formatOrDefault
import app.serialization4.Coverage
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent

class AccountSingleTextItem : CreatingViewHolder<Any?>() {
    private val variant: AppVariant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java)

    override fun bind(obj: Any?) {
        val data = obj as Coverage
        val coverageTotal = data.coverageTotal
        val ccy1 = coverageTotal?.ccy
        // A null or empty currency falls back to the variant's currency. This fallback is used
        // only in the content description, so "" still gets a spoken currency.
        val ccy = if (ccy1 != null && ccy1.isNotEmpty()) coverageTotal?.ccy else CurrencyUtils.currencyFor(this.variant)
        val coverageName = data.coverageName
        val item = itemView as NccSingleTextItem
        item.setPrimaryText(coverageName)
        // The visible amount uses the raw currency, blanked when it is the default, and a null
        // total is passed straight to formatOrDefault.
        item.setNumberText(formatOrDefault(coverageTotal?.value, CurrencyUtils.blankIfDefaultCurrency(coverageTotal?.ccy, this.variant), null))
        item.setContentDescription(coverageName + " " + formatOrDefault(coverageTotal?.value, null, null) + " " + ccy)
    }

    override fun createView(context: Context): View {
        val nccSingleTextItem = NccSingleTextItem(context, 1163752691)
        nccSingleTextItem.setAirySpacing(true)
        return nccSingleTextItem
    }
}
