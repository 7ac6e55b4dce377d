/*
 * Builds an interest-rate range label from optional min and max rates, each shown with two
 * decimals. When both bounds are present it gives a from–to range. A min on its own gives a from
 * label, and overdraft interest adds an and-below suffix to that label. With no usable bounds,
 * overdraft starts from zero and any other type falls back to a generic percentage label.
 */
package account.details

import app.deposit.InterestDetail
import app.factories.NumberFormats
import app.ui6.StringProvider
import faq.model.common.uitoolkit.R
import java.math.BigDecimal

object InterestRangeFormatter {

    @JvmField
    val MAX_AMOUNT = BigDecimal("999999999.99")
    @JvmField
    val HUNDRED = BigDecimal("100")

    @JvmStatic
    fun formatInterestRange(
        stringProvider: StringProvider,
        min: BigDecimal?,
        max: BigDecimal?,
        interestType: InterestDetail.Type?,
    ): String {
        val isOverdraft = InterestDetail.Type.OVERDRAFT === interestType
        return when {
            // The to bound is shown only when its absolute value is below MAX_AMOUNT. For example,
            // a max of 999999999.99 or -999999999.99 falls through to the min-only branch.
            min != null && max != null && MAX_AMOUNT > max.abs() -> stringProvider.getString(
                R.string.Interest_from_to_range
            ).format(
                NumberFormats.format(2, null, min),
                NumberFormats.format(2, null, max)
            )
            min != null -> {
                var text = stringProvider.getString(R.string.Interest_from_range).format(NumberFormats.format(2, null, min))
                if (isOverdraft) {
                    text += " " + stringProvider.getString(R.string.Interest_and_below)
                }
                text
            }
            isOverdraft -> {
                stringProvider.getString(R.string.Interest_from_range).format(NumberFormats.format(2, null, BigDecimal.ZERO)) +
                        " " + stringProvider.getString(R.string.Interest_and_below)
            }
            else -> {
                stringProvider.getString(R.string.G_InterestPercentage)
            }
        }
    }
}
