/*
 * Supplies the spoken description for the header total. After the default node setup, the content
 * description is replaced with a template filled with the formatted total and the app-variant
 * currency. The context and config are read through the header holder, so its binding must already
 * be initialised when accessibility asks.
 */
package app.savings.items

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.products.CurrencyUtils
import formatting.formatWithSymbolOrDefault
import faq.model.common.uitoolkit.R
import java.math.BigDecimal

class SavingsHeaderTotalAccessibilityDelegate(
    private val header: SavingsHeaderDelegate,
    private val value: BigDecimal
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The default setup runs first so the custom description is not overwritten.
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setContentDescription(
            with(header.binding) {
                root.context.getString(
                    R.string.Savings_Widget_Moneytab_Accessibility_Header_Total_Value,
                    value.formatWithSymbolOrDefault(),
                    CurrencyUtils.currencyFor(header.config)
                )
            }
        )
    }
}
