/*
 * Holds a subheader's optional label resource, amount text and source string.
 */
package app.payment.list

import androidx.annotation.StringRes

data class PaymentListSubheader(@StringRes var labelStringRes: Int?,
                                var amountsString: String,
                                val from: String)
