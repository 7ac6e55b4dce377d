/*
 * Binds one currency row: code, localized name, flag, the base amount in the variant's currency
 * and that base divided by the currency's rate. initViews must run before bind, because bind reads
 * the lateinit views and the variant that initViews assigns.
 */
package app.mirizo.selectcurrency

import adapter.ViewHolderBase
import android.widget.ImageView
import android.widget.TextView
import app.currency.Currency2
import app.factories.NumberFormats
import app.products.CurrencyUtils
import app.ui.layout.ViewHelpers
import nb.common.config.AppVariant
import nb.features.mirizo.R
import java.math.BigDecimal
import java.math.MathContext
import org.koin.java.KoinJavaComponent

class CurrencyItemViewHolder : ViewHolderBase<Currency2>() {

    lateinit var codeView: TextView
    lateinit var nameView: TextView
    lateinit var rateView: TextView
    lateinit var baseAmountView: TextView
    lateinit var flagView: ImageView

    lateinit var variant: AppVariant

    override fun initViews() {
        codeView = itemView.findViewById(R.id.currency_code)
        nameView = itemView.findViewById(R.id.currency_name)
        rateView = itemView.findViewById(R.id.currency_rate)
        baseAmountView = itemView.findViewById(R.id.currency_base_amount)
        flagView = itemView.findViewById(R.id.currency_flag)

        variant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java, null, null) as AppVariant
    }

    override fun bind(item: Currency2) {
        val localVariant = variant.index()
        // Variant indexes 0, 2 and 3 use a base of 100 and index 1 a base of 1; any other index
        // throws, so a new variant needs a case here.
        val base = when (localVariant) {
            0 -> BigDecimal(100)
            1 -> BigDecimal.ONE
            2 -> BigDecimal(100)
            3 -> BigDecimal(100)
            else -> throw IllegalArgumentException("unknown country: " + localVariant)
        }
        codeView.text = item.currencyCode
        nameView.text = item.getLocalizedName(itemView.context)
        // compareTo ignores scale, so a rate of 0 or 0.00 gives empty text instead of dividing by
        // zero; e.g. base 100 and rate 25 give 4, divided to 8 significant digits before
        // formatting.
        val rateText = if (BigDecimal.ZERO.compareTo(item.rate) != 0) {
            val rate = NumberFormats.formatWithUnit(2, null, base.divide(item.rate, MathContext(8)))
            rate
        } else {
            ""
        }
        rateView.text = rateText

        val baseAmount = NumberFormats.formatWithUnit(0, CurrencyUtils.currencyFor(variant), base)
        baseAmountView.text = baseAmount

        flagView.setImageResource(ViewHelpers.getFlagResourceId(itemView.context, item.currencyCode))
    }
}
