/*
 * Creates a single-line BalanceView for AndroidView that shows the given amount and currency in
 * the given color. It applies one large bold style to the whole text and to its currency and
 * decimal parts.
 */
package app.productlist

import android.content.Context
import com.cydalia.ncc.R
import faq.model.common.uitoolkit.widget.BalanceView
import java.math.BigDecimal

class BalanceViewFactory(
    private val colorRes: Int,
    private val currency: String,
    private val amount: BigDecimal
) : (Context) -> BalanceView {

    override fun invoke(context: Context): BalanceView {
        return BalanceView(context).apply {
            setBalanceColor(colorRes)
            setMaxLines(1)
            updateBalance(amount, currency)
            setBalanceStyle(R.style.NccText_Large_Bold)
            setBalanceCurrencyStyle(R.style.NccText_Large_Bold)
            setBalanceDecimalStyle(R.style.NccText_Large_Bold)
            setTextAppearance(R.style.NccText_Large_Bold)
        }
    }
}
