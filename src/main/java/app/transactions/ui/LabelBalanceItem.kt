/*
 * Holds the data for one row: a label string resource, a nullable currency and an exact amount.
 */
package app.transactions.ui

import adapter.DetailItem
import androidx.annotation.StringRes
import java.math.BigDecimal

class LabelBalanceItem(
    @StringRes
    val labelRes: Int,
    val currency: String?,
    val value: BigDecimal
) : DetailItem
