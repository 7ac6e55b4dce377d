/*
 * Holds one summary row: label and icon resources, amount, month index and adapter view type.
 */
package payment.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.math.BigDecimal

data class PfmOverTimeMonthlySummaryItem(
    @StringRes val labelRes: Int,
    val value: BigDecimal,
    @DrawableRes val drawableRes: Int,
    val monthIndex: Int,
    val viewType: Int
)
