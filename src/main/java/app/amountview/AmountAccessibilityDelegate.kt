/*
 * Builds a spoken description for an amount view. When node info is set up, it picks one of two
 * string resources by the amount's sign and fills it with the formatted absolute amount and the
 * currency code.
 */
package app.amountview

import app.factories.NumberFormats
import android.view.View
import android.widget.TextView
import java.math.BigDecimal
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class AmountAccessibilityDelegate(
    val amount: BigDecimal,
    val textView: TextView,
    val positiveTextResId: Int,
    val currencyCode: String,
    val nonPositiveTextResId: Int
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        // Zero takes the non-positive branch. Both branches pass amount.abs(), so for -5 and 5
        // only the chosen resource tells them apart.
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
        info.setContentDescription(accessibilityString)
    }
}
