/*
 * Groups payments that share one source Product under a subheader that can be replaced.
 */
package payments

import app.payment.list.PaymentItem
import app.payment.list.PaymentListSubheader
import app.payments.accounts.Product

data class PaymentGroup(
    val from: Product,
    val payments: MutableList<PaymentItem>,
    var subheader: PaymentListSubheader,
)
