package views

import android.content.Context
import android.widget.TextView
import app.factories.NumberFormats
import java.math.BigDecimal

/**
 * The factory of an AndroidView that shows [amount] with its [currency] after it (nothing after
 * it when the currency is blank or null). [id] tells the merged lambdas apart; it does not change
 * what is shown.
 */
class AmountViewFactory(
    private val id: Int,
    private val amount: BigDecimal,
    private val currency: String?,
) : (Context) -> TextView {

    override fun invoke(context: Context): TextView =
        TextView(context).apply {
            text = NumberFormats.formatWithSymbol(currency, amount)
        }
}
