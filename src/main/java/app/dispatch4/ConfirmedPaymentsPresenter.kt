/*
 * Presents the confirmed-payments list with the list type fixed to CONFIRMED. Every group the base
 * class adds is also kept in the shared groups list. After a load, it asks the base class for the
 * names of payments whose isEnabled flag is set, and shows a warning only when that result is not
 * null.
 */
package app.dispatch4

import android.os.Bundle
import app.billing.ConfirmState
import app.common.features.FeatureFlags
import app.payment.list.PaymentResultCallback
import app.product.ProductService
import app.personalization2.PersonalizationSettingsSource
import data.repo.TransactionRepository
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import payments.PaymentGroup

class ConfirmedPaymentsPresenter(
    paymentService: TransactionRepository,
    productService: ProductService,
    args: Bundle,
    variant: AppVariant,
    features: FeatureFlags,
    personalizationSettingsService: PersonalizationSettingsSource
) : PaymentListPresenter<PaymentResultCallback>(
    paymentService, productService, args, variant,
    features, personalizationSettingsService
) {

    override val listType = ConfirmState.CONFIRMED

    override fun addPaymentsGroup(group: PaymentGroup) {
        super.addPaymentsGroup(group)
        // Added after the base handling, so groups holds every group that passed through here, in
        // arrival order.
        groups.add(group)
    }

    override fun handleLoadedPayments() {
        super.handleLoadedPayments()
        // Picks the payments whose amount may exceed the direct-debit limit (isEnabled, the
        // at-risk flag). A null result means no warning is shown.
        val foundNames = getExceededPaymentNames { it.isEnabled }

        if (foundNames != null) {
            // Two message resources are passed, and the second is the one named for several
            // payments; showExceededWarning decides which of them to use.
            showExceededWarning(
                foundNames,
                R.string.Error_StatusSpecifierDirectDebit_AmountInfo_LimitMightExceed,
                R.string.Error_StatusSpecifierDirectDebit_AmountInfo_LimitMightExceed_SeveralPayments
            )
        }
    }
}
