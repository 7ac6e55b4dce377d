/*
 * Scans the products once for an account whose number appears in the payment title and, for own
 * transfers, one whose number appears in the payment code. Both must be in the variant's default
 * currency. Matches go to onFound and onTransfer. A not-found snackbar is shown unless both flags
 * end true.
 */
package app.payment.form

import app.agreements.ActionHandler
import app.analytics.AccountNumberFormatter
import app.welleza.summary.FragmentActionCallback
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.payments.accounts.ProductList
import app.products.CurrencyUtils
import app.ui.callbacks3.CallbackDispatcher
import func.throwing.ThrowingConsumer
import faq.model.common.uitoolkit.R

internal class HouseholdAccountMatcher<T>(
    val paymentData: Reservation,
    val context: PaymentFeeInfo,
    val onFound: FragmentActionCallback,
    val onTransfer: CallbackDispatcher,
    val onNotFound: ActionHandler
) : ThrowingConsumer<ProductList> {
    override fun accept(products: ProductList) {
        val data = paymentData
        var foundAccount = false
        // An empty or null title counts as already matched, so only the second search matters
        // then.
        var accountIsNotUsed = data.title.isNullOrEmpty()

        for (product in products.products) {
            if (foundAccount && accountIsNotUsed) break

            val adminPortion = AccountNumberFormatter.stripSeparators(product.rawNumber)

            if (!accountIsNotUsed && adminPortion in data.title!! && CurrencyUtils.isDefaultCurrency(
                    product.balanceText,
                    context.variant
                )
            ) {
                onFound.invoke(product)
                accountIsNotUsed = true
            }

            val isOwnTransfer = data.kind == PaymentType.OWN_TRANSFER
            if (isOwnTransfer) {
                // An own transfer needs a non-null code here. Only the first product that matches
                // is passed on.
                if (foundAccount || adminPortion !in data.code!! || !CurrencyUtils.isDefaultCurrency(
                        product.balanceText,
                        context.variant
                    )
                ) continue
                onTransfer.invoke(product)
            }

            // For other payment kinds, the first product alone sets this, so only an empty product
            // list leaves it false.
            foundAccount = true
        }
        if (!foundAccount || !accountIsNotUsed) (onNotFound.invoke() as PaymentFormView)
            .showSnackbarRes(R.string.Payments_Household_Account_Not_Found)
    }
}
