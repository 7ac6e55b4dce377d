package app.compose2

import android.widget.TextView
import app.factories.NumberFormats
import java.math.BigDecimal

/**
 * The update of the amount AndroidView: sets the text again on recomposition, as
 * [views.AmountViewFactory] first sets it. [id] tells the merged lambdas apart.
 */
class AmountViewUpdater(
    private val id: Int,
    private val amount: BigDecimal,
    private val currency: String?,
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.text = NumberFormats.formatWithSymbol(currency, amount)
    }
}
