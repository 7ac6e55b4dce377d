package app.amountview

import A2.a_2
import B2.l_2
import app.factories.NumberFormats
import android.view.View
import android.widget.TextView
import java.math.BigDecimal

class AmountAccessibilityDelegate(
    val amount: BigDecimal,
    val textView: TextView,
    val positiveTextResId: Int,
    val currencyCode: String,
    val nonPositiveTextResId: Int
) : a_2() {

    override fun d(
        host: View,
        info: l_2
    ) {
        a_5.onInitializeAccessibilityNodeInfo(host, info.a)

        // Zero and negative amounts both use nonPositiveTextResId. Each branch formats the
        // absolute value, so the sign comes only from the chosen string; for example, -5 is
        // formatted from 5.
        val accessibilityString = if (amount > BigDecimal.ZERO) {
            textView.context.getString(
                positiveTextResId,
                NumberFormats.format(2, null, amount.abs()),
                currencyCode
            )
        } else {
            textView.context.getString(
                nonPositiveTextResId,
                NumberFormats.format(2, null, amount.abs()),
                currencyCode
            )
        }
        info.s(accessibilityString)
    }
}
