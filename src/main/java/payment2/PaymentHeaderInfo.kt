/*
 * Holds a header's string resource, an optional count and an alert flag.
 */
package payment2

import androidx.annotation.StringRes

data class PaymentHeaderInfo(
    @StringRes val text: Int,
    val count: Int? = null,
    val showAlert: Boolean = false,
)
