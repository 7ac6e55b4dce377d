/*
 * View holder that renders a CoverageWithFrequency as a double-text row: the coverage name, then
 * the total and frequency, plus a spoken description. createView builds the view and bind fills
 * it, so bind assumes itemView is the NccDoubleTextItem created there.
 */
package ui.items2

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.widget.TextView
import builders.ToStringAppender
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R
import app.products.CurrencyUtils
import app.factories.NumberFormats
import app.account.RemoteConfigAdapter
import app.serialization4.CoverageWithFrequency
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent

class AccountDoubleTextItem : CreatingViewHolder<Any?>() {
    /**
     * The variant is fetched from Koin when the holder is created; it decides which currency
     * counts as the default, which is then hidden.
     */
    private val variant: AppVariant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java)

    override fun bind(obj: Any?) {
        val coverageWithFrequency = obj as CoverageWithFrequency
        val item = itemView as NccDoubleTextItem
        item.setPrimaryText(coverageWithFrequency.coverageName)
        // The visible total uses two decimals and drops the currency unit when it is the variant's
        // default.
        item.setSecondPrimaryText(NumberFormats.formatWithUnit(2, CurrencyUtils.blankIfDefaultCurrency(coverageWithFrequency.currency, this.variant), coverageWithFrequency.coverageTotal))
        val coverageFrequency = coverageWithFrequency.coverageFrequency
        item.setSecondSecondaryText(coverageFrequency)
        // The description repeats the total without a unit and always appends the currency, giving
        // name, frequency, total and currency separated by spaces.
        val formatWithUnit = NumberFormats.formatWithUnit(2, null, coverageWithFrequency.coverageTotal)
        val builder = StringBuilder()
        ToStringAppender.appendAll(builder, coverageWithFrequency.coverageName, " ", coverageFrequency, " ")
        item.setContentDescription(builder.append(formatWithUnit).append(" ").append(coverageWithFrequency.currency).toString())
    }

    override fun createView(context: Context): View {
        val doubleTextItem = RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212861, true)
        doubleTextItem.findViewById<TextView>(R.id.second_primary_text).setTextAppearance(R.style.NccText_Large_Bold)
        return doubleTextItem
    }
}
