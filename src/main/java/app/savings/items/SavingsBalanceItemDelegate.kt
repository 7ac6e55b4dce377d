/*
 * Binds a SavingsOtherBank row from its nested tinkProduct, showing the IBAN as primary text, the
 * balance as number text and the display number as secondary text. No accessibility strings are
 * set here.
 */
package app.savings.items

import adapter.CreatingViewHolder
import android.content.Context
import com.cydalia.ncc.NccDoubleTextItem
import app.products.CurrencyUtils
import presenter.resolveDefault
import formatting.formatWithSymbolOrDefault
import nb.common.config.AppVariant
import savings.model.SavingsOtherBank

class SavingsBalanceItemDelegate : CreatingViewHolder<Any>() {

    private val config = resolveDefault<AppVariant>()

    override fun bind(item: Any) {
        val savingsOtherBank = item as SavingsOtherBank
        (itemView as NccDoubleTextItem).apply {
            // The line shows iban, balance and display number of the nested product.
            val tinkProduct = savingsOtherBank.savingsTinkProduct.tinkProduct

            primaryText = tinkProduct.iban

            // The symbol passed to the formatter comes from blankIfDefaultCurrency, comparing the
            // product's currency with the app variant.
            numberText = tinkProduct.balance.formatWithSymbolOrDefault(symbol = CurrencyUtils.blankIfDefaultCurrency(tinkProduct.currency, config))
            secondaryText = tinkProduct.displayNumber
        }
    }

    override fun createView(context: Context) = NccDoubleTextItem(context).apply {
        equalColumns = false
    }
}
